package com.valviria.freeport.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valviria.freeport.bean.WeChatPost;
import com.valviria.freeport.util.ToastUtils;

/** Object the pages reach as window.APP; subclasses add their own @JavascriptInterface methods. */
public class AppJsBridge {
    protected final Activity activity;

    public AppJsBridge(Activity activity) {
        this.activity = activity;
    }

    /** The page's pay call (APP.weChatPay(json)): the order as JSON, handed to weChatPay on the UI thread. */
    @JavascriptInterface
    public void weChatPay(String json) {
        WeChatPost post;
        try {
            post = new Gson().fromJson(json, WeChatPost.class);
        } catch (Exception e) {
            post = null;
        }
        final WeChatPost order = post == null ? new WeChatPost() : post;
        activity.runOnUiThread(() -> weChatPay(order));
    }

    /** Hands a pay order to WeChat. Only WeChat reports a payment; sending the request is not a payment. */
    public void weChatPay(WeChatPost post) {
        if (post == null || TextUtils.isEmpty(post.getAppid()) || TextUtils.isEmpty(post.getNoncestr())
                || TextUtils.isEmpty(post.getPartnerid()) || TextUtils.isEmpty(post.getPrepayid())
                || TextUtils.isEmpty(post.getSign()) || TextUtils.isEmpty(post.getTimestamp())) {
            ToastUtils.show(activity, "数据有误，不能支付！！");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, post.getAppid());
        api.registerApp(post.getAppid());
        PayReq req = new PayReq();
        req.appId = post.getAppid();
        req.partnerId = post.getPartnerid();
        req.prepayId = post.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = post.getNoncestr();
        req.timeStamp = post.getTimestamp();
        req.sign = post.getSign();
        api.sendReq(req);
    }
}
