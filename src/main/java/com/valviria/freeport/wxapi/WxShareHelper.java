package com.valviria.freeport.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valviria.freeport.util.ToastUtils;

/** Shares a web page to WeChat (a friend or the moments). Without WeChat installed nothing is sent. */
public class WxShareHelper {
    public static void share(Context context, String title, String describe, String url, String img, String type, String id) {
        share(context, title, describe, url, img, type, id, false);
    }

    /** @param timeline true for the moments (朋友圈), false for a chat; img is the page's picture (not sent as thumb) */
    public static boolean share(Context context, String title, String describe, String url, String img, String type,
                                String id, boolean timeline) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(context, "您还未安装微信客户端");
            return false;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = describe;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + "_" + id + "_" + System.currentTimeMillis();
        req.message = msg;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
