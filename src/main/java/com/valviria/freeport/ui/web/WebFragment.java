/*
 * Hosts an X5 web view that shows a shop, order, live-goods, tab or raw HTML page, and exposes an
 * "APP" JavaScript bridge. Through the bridge the page can restyle the native header and status
 * strip, ask for photos or a video, open live rooms and start a WeChat payment. A media request
 * (get_goods_file or getimg) sets pickMode and opens a camera/album chooser with request code 18.
 * onActivityResult then reads the shared DataInfo.SELECTIMAGES list and uploads either a video
 * with its cover through the Qiniu uploader or the images, and each resulting URL goes back to the
 * page by evaluating JavaScript. Fields such as headerData, jsonParams, uploadedUrl and
 * payOutTradeNo carry state between bridge calls, upload callbacks and lifecycle methods;
 * onResume, for example, hands a stored payment order number back to the page.
 */
package com.valviria.freeport.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.DataInfo;
import com.valviria.freeport.bean.HeaderData;
import com.valviria.freeport.bean.ShoppingLiveData;
import com.valviria.freeport.bean.WeChatPost;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.network.ApiUrls;
import com.valviria.freeport.network.log.LogUtil;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.DialogUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.utils.ImageUploadUtil;
import com.valviria.freeport.util.SignUtil;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.WebViewUtil;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.ui.imageselect.CameraActivity;
import com.valviria.freeport.ui.imageselect.SelectPhotoActivity;
import com.valviria.freeport.ui.live.LivePhoneDetailActivity;
import com.valviria.freeport.ui.live.LiveTvDetailActivity;
import com.valviria.freeport.ui.live.PushReadyActivity;
import com.valviria.freeport.widget.AppJsBridge;
import com.valviria.freeport.widget.ProgressDialog;
import com.valviria.freeport.widget.X5WebView;
import com.valviria.imagevideoselect.utils.BitmapUtils;
import com.valviria.imagevideoselect.entry.Image;
import com.valviria.qiniuyun.widget.CustomProgressDialog;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Qiniu upload result and progress listeners, so the uploader built in
 * setupUploader reports straight to onUploadProgress, onUploadVideoSuccess and onUploadVideoFailed
 * below.
 */
public class WebFragment extends BaseFragment implements PLUploadResultListener, PLUploadProgressListener {
    /**
     * Views bound by Butter Knife from fragment_web. mFL_status is the strip above the page sized
     * to the status bar; fl_title and line1 form the native title bar that a title argument or the
     * page's header call can show.
     */
    @BindView(R.id.mWebView)
    X5WebView mWebView;
    @BindView(R.id.iv_help)
    ImageView iv_help;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.mFL_status)
    FrameLayout mFL_status;
    @BindView(R.id.fl_title)
    FrameLayout fl_title;
    @BindView(R.id.btn_right)
    TextView btn_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    /**
     * Tab list passed in through newInstance; when it has sub-entries, initView shows them as tabs
     * and the first entry's URL replaces any url argument.
     */
    private HomeIndexInfo indexInfo;
    /**
     * Video upload progress dialog: created in initView, shown in onActivityResult, updated by
     * onUploadProgress and dismissed by either upload result callback.
     */
    public CustomProgressDialog progressDialog;
    private WebTagAdapter tagAdapter;
    private String currentUrl;
    private String htmlContent;
    private String title;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    /**
     * Short-video uploader created in setupUploader with default settings; it reports to this
     * fragment as listener.
     */
    private PLShortVideoUploader videoUploader;
    /**
     * Set to 1 by get_goods_file, so a picked set of images is uploaded as a batch; set to 0 by
     * getimg, so only the first image is uploaded and its URL wrapped in the page's
     * codestart/codeend script.
     */
    private int pickMode; //0：单张上传，1：多张上传
    private int statusBarHeight;
    public List<Image> selectedImages;
    /**
     * True while a video is being uploaded. It stops uploadImageFile from sending the cover URL on
     * its own, because onUploadVideoSuccess sends that URL together with the video.
     */
    private boolean isUploadingVideo;
    /**
     * Images waiting for the batch upload; onActivityResult assigns the shared selection list
     * here, and uploadSelectedImages clears it after success.
     */
    public ArrayList<Image> pendingImages = new ArrayList<>();
    public String pendingText="";
    /**
     * Image.getDuration() divided by 1000, passed to the page as the third argument of
     * APP_add_video.
     */
    private long videoDuration; //视频时长
    /**
     * Last URL returned by uploadImageFile; used as the single-image result or as the cover
     * argument of APP_add_video.
     */
    private String uploadedUrl =""; //已上传的图片地址
    /**
     * Set by getimg; must hold string fields codestart and codeend, which are placed before and
     * after the uploaded URL to form the script run in the page.
     */
    public JSONObject jsonParams;//web传递过来的文字参数
    /**
     * Parsed in the bridge's header call and read again by OnClick to decide what the back and
     * right buttons do.
     */
    public HeaderData headerData;
    public HashMap<String, String> signParams;
    /**
     * Raised by goto_myorder and consumed once in doUpdateVisitedHistory, so the history is wiped
     * right after the order page is recorded.
     */
    private boolean needClearHistory = false;
    /**
     * URL of the most recently finished page, updated in onPageFinished.
     */
    private String lastPageUrl = "";
    private String liveId = "";
    private String goodsId = "";
    /**
     * Comma-joined URLs of a finished batch upload, built in uploadSelectedImages and reset after
     * being posted to the page.
     */
    private String imageUrlsJoined = ""; //所有上传成功的图片地址
    /**
     * From the darkMode argument, default true; when set, initView applies the dark status bar and
     * gives mFL_status the status bar height as its minimum.
     */
    private boolean darkMode = true;
    /**
     * From the match_type argument; above 0 the viewport script is also injected on every progress
     * step and the web view keeps its touch sequences from its parents.
     */
    private int matchType = 0;
    /**
     * Order number of the WeChat payment in flight; set in weChatPay, sent to the page and cleared
     * in onResume.
     */
    private String payOutTradeNo; //支付订单号

    /**
     * Fetches an upload token, then on status 200 starts the video upload and also saves the
     * thumbnail as a bitmap and uploads it as the cover with the same token. Any other status, a
     * JSON or read error, or a network error goes to onUploadVideoFailed, which only closes the
     * progress dialog.
     */
    private void uploadVideo(Image image) {
        HttpManager.getInstance().request(new InteractionModel().getToken(), new HttpObserver2<ResponseBody>() {
            @Override
            protected void onSuccess(ResponseBody responseBody) {
                try {
                    JSONObject o = new JSONObject(responseBody.string());
                    // The token reply is parsed by hand; a body without a status field throws
                    // JSONException and is reported as code -1.
                    if (o.getInt("status") == 200) {
                        String upload_token = o.getString("upload_token");
                        // Stored before the upload starts so onUploadVideoSuccess can send it with
                        // the video URL.
                        videoDuration = image.getDuration() / 1000;
                        videoUploader.startUpload(image.getPath(), upload_token);
                        // With no thumbnail bytes the bitmap is null, and that null goes to
                        // BitmapUtils.saveBitmap as is.
                        Bitmap bitmap = image.getThumbnail() == null ? null : BitmapFactory.decodeByteArray(image.getThumbnail(), 0, image.getThumbnail().length);
                        String saveImagePath = BitmapUtils.saveBitmap(bitmap, getActivity().getCacheDir().getPath() + File.separator + "image_select");
                        // Runs while isUploadingVideo is true, so the cover URL is only kept in
                        // uploadedUrl and reaches the page through onUploadVideoSuccess.
                        uploadImageFile(saveImagePath, upload_token);

                    } else onUploadVideoFailed(o.getInt("status"), o.optString("message"));

                } catch (JSONException e) {
                    // Parse and read failures use -1 as the error code; the message is the
                    // exception's text.
                    onUploadVideoFailed(-1, e.getMessage());
                } catch (IOException e) {
                    onUploadVideoFailed(-1, e.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Network errors take the same path as a bad status after the base observer has
                // handled them.
                onUploadVideoFailed(-1, e.getMessage());
            }
        });
    }

    /**
     * Routes header taps to the actions the page set in header(): the back icon either finishes
     * the activity ("back") or runs page script ("js"); the right text button and the right image
     * both run the right view's script.
     */
    @OnClick({R.id.iv_back, R.id.btn_right, R.id.iv_help})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                try {
                    // Any exception in this branch, including headerData not yet set by the page,
                    // lands in the catch below, which finishes the activity, so the back icon
                    // still closes the screen.
                    if (headerData.getLeftview().getFunc().getType().equals("back")) {
                        getActivity().finish();
                    } else if (headerData.getLeftview().getFunc().getType().equals("js")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The page's script is prefixed with javascript: and its return
                                // value is ignored.
                                mWebView.evaluateJavascript("javascript:" + headerData.getLeftview().getFunc().getJscode(), new ValueCallback<String>() {

                                    @Override
                                    public void onReceiveValue(String value) {
                                    }

                                });
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    getActivity().finish();
                }

                break;
            case R.id.btn_right:
                try {
                    // Without a header config from the page, a tap on the right button does
                    // nothing.
                    if (headerData == null || headerData.getRightview() == null) {
                        return;
                    }
                    if (headerData.getRightview().getFunc().getType().equals("js")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mWebView.evaluateJavascript("javascript:" + headerData.getRightview().getFunc().getJscode(), new ValueCallback<String>() {

                                        @Override
                                        public void onReceiveValue(String value) {

                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Same action as btn_right: header() shows either the text button or this image, and
            // both map to the right view's func.
            case R.id.iv_help:
                try {
                    if (headerData == null || headerData.getRightview() == null) {
                        return;
                    }
                    if (headerData.getRightview().getFunc().getType().equals("js")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mWebView.evaluateJavascript("javascript:" + headerData.getRightview().getFunc().getJscode(), new ValueCallback<String>() {

                                        @Override
                                        public void onReceiveValue(String value) {

                                        }

                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Steps back in web history and only finishes the host activity when there is nothing to go
     * back to; after goto_myorder has cleared history, this closes the screen from the order page.
     */
    public void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 选择相机相册的对话框
     */
    public void showImageSourceDialog(int showGif, int limit, int ifClipping) {
        // Builds a bottom action sheet from dialog_select_image; each choice dismisses it first
        // and starts its picker with request code 18, which onActivityResult handles.
        final AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.ActionSheetDialogStyle).create();
        View contentView = View.inflate(getActivity(), R.layout.dialog_select_image, null);
        contentView.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Argument order differs from the album call below: here showGif comes before the
                // request code 18, and the limit is followed by one more value.
                CameraActivity.start(getActivity(), showGif, 18, limit, 30000);
            }
        });
        contentView.findViewById(R.id.tv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SelectPhotoActivity.start(getActivity(), 18, showGif, limit);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DialogUtils.showDialog(dialog, contentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        try {
            currentUrl = getArguments().getString("url");
            liveId = getArguments().getString("live_id");
            goodsId = getArguments().getString("goods_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        shareTitle = getArguments().getString("share_title");
        shareContent = getArguments().getString("share_content");
        shareImage = getArguments().getString("share_img");
        htmlContent = getArguments().getString("content");
        darkMode = getArguments().getBoolean("darkMode", true);
        matchType = getArguments().getInt("match_type", 0);
        try {
            indexInfo = (HomeIndexInfo) getArguments().getSerializable("indexInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
        try {
            // With tabs, the first tab's URL overrides the url argument and the status strip is
            // hidden; a failure while building the tabs is logged and the other loading paths
            // still run.
            if (indexInfo != null && indexInfo.getSub_index() != null && indexInfo.getSub_index().size() > 0) {
                rv_tag.setVisibility(View.VISIBLE);
                rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                tagAdapter = new WebTagAdapter();
                rv_tag.setAdapter(tagAdapter);
                tagAdapter.setNewData(indexInfo.getSub_index());
                currentUrl = indexInfo.getSub_index().get(0).getUrl();
                mFL_status.setVisibility(View.GONE);
            } else {
                rv_tag.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (darkMode) {
            StatusBarUtils.setStatusBarDarkMode(getActivity());
            mFL_status.setMinimumHeight(CommonUtils.getStatusBarHeight(getActivity()));
        }
        // The native title bar starts hidden; a title argument below or the page's header call
        // shows it again.
        fl_title.setVisibility(View.GONE);
        line1.setVisibility(View.GONE);

        // The uploader and the web view clients and bridge are set up before any load, so the
        // first page already finds the APP interface.
        progressDialog = new CustomProgressDialog(getActivity());
        setupUploader();
        setupWebView();
        if (!CommonUtils.isEmpty(currentUrl)) {
            if (currentUrl.equals("type_order")) {
                loadOrderPage();
            } else {

                mWebView.loadUrl(currentUrl);
            }
        } else if (!CommonUtils.isEmpty(htmlContent)) {
            // Raw HTML is shown with UTF-8, a default font size of 19 and 14 dp side padding.
            mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
            mWebView.getSettings().setDefaultFontSize(19);
            int pLeft = CommonUtils.dp2px(getActivity(), 14);
            mWebView.setPadding(pLeft, 0, pLeft, 0);
            try {
                // Adds inline style to every img tag so images scale to the view width; for
                // example <img src=a> becomes <img style='width:100% !important;height:auto'
                // src=a>.
                htmlContent = htmlContent.replace("<img", "<img style='width:100% !important;height:auto' ");
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        } else {
            // The sign covers the same keys that go into the query: user_id, plus goods_id or
            // live_id. For example goods_id 7 gives a map of user_id and goods_id and a URL ending
            // in &goods_id=7&sign=...
            signParams = new HashMap<>();
            signParams.put("user_id", UserUtils.getUserId());
            // A live id takes precedence: goodsId is only looked at when liveId is empty.
            if (TextUtils.isEmpty(liveId)) {
                if (CommonUtils.isEmpty(goodsId)) {
                    mWebView.loadUrl(ApiUrls.shoppingMallUrl + "?user_id=" + UserUtils.getUserId()
                            + "&sign=" + SignUtil.sign(signParams));

                } else {
                    signParams.put("goods_id", goodsId);
                    mWebView.loadUrl(ApiUrls.shoppingMallUrl + "?user_id=" + UserUtils.getUserId()
                            + "&goods_id=" + goodsId
                            + "&sign=" + SignUtil.sign(signParams));

                }

            } else {
                signParams.put("live_id", liveId);
                mWebView.loadUrl(ApiUrls.liveGoodsSendUrl + "?user_id=" + UserUtils.getUserId()
                        + "&live_id=" + liveId
                        + "&sign=" + SignUtil.sign(signParams));
            }
        }
        try {
            // A title argument shows the native bar and moves the page down 44 dp with top padding
            // so the bar does not cover it.
            title = getArguments().getString("title");
            if (!CommonUtils.isEmpty(title)) {
                fl_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
                mWebView.setPadding(0, CommonUtils.dp2px(getActivity(), 44), 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Inside VideoAdvActivity the status strip gets no minimum height.
            if (getActivity() instanceof VideoAdvActivity) {
                mFL_status.setMinimumHeight(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For match pages the viewport tag is injected at once as well as on each load step and
        // finish.
        if (matchType > 0) {
            Logger.d("====是数据=====");
            injectViewport();
            mWebView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Asks the parent views not to intercept this touch sequence so the page can
                    // scroll itself; returning false still lets the web view handle the event.
                    mWebView.requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });
        }

    }

    /**
     * Loads the order page with user_id and a sign computed over a map holding only user_id.
     */
    private void loadOrderPage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserId());
        mWebView.loadUrl(ApiUrls.orderUrl + "?user_id=" + UserUtils.getUserId() + "&sign=" + SignUtil.sign(params));
    }

    /**
     * Installs the APP bridge, a chrome client for alerts, progress and full-screen views, a
     * download handler, a long-press handler and a view client for history, page finish, SSL
     * errors and WeChat pay and tel links.
     */
    private void setupWebView() {
        mWebView.getSettings().setSupportMultipleWindows(false);
        // Registers the bridge under the name APP, so page scripts call its @JavascriptInterface
        // methods through that object.
        mWebView.addJavascriptInterface(new AppJsInterface(getActivity()), "APP");

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Kept between onShowCustomView and onHideCustomView: the full-screen view, the
            // content frame it replaced, and the callback to notify when leaving full screen.
            View customView;
            View contentView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;

            @Override
            public void onHideCustomView() {
                // Notifies the player once, then swaps the saved content frame back into the
                // parent the custom view occupies.
                IX5WebChromeClient.CustomViewCallback callback = customViewCallback;
                if (callback != null) {
                    callback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(contentView);
                }
            }


            // 对JS Alert 进行响应
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Shows the alert text in an app dialog and cancels the JsResult right away, so
                // the page script goes on without waiting for the user to close the dialog.
                DialogUtils.showMessageDialog(getActivity(), "", message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {

                    }
                });
                result.cancel();
                return true;
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // Match pages get the viewport tag again on every progress step.
                if (matchType > 0) {
                    injectViewport();
                }

                // Values above 95 hide the bar; for example 96 hides it, while 95 keeps it visible
                // at 95.
                if (i > 95) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                ViewGroup parent;
                // Replaces the whole mFL_content frame in its parent with the view the page
                // supplied, for example a full-screen video player, and keeps both views so
                // onHideCustomView can reverse the swap.
                parent = (ViewGroup) mFL_content.getParent();
                parent.removeView(mFL_content);
                parent.addView(view);
                customView = view;
                contentView = mFL_content;
                customViewCallback = callback;
            }
        });
        // Downloads are not fetched in the app: the URL is handed to any app that handles
        // ACTION_VIEW in the browsable category.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(s);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        // Returning true consumes every long press, so the web view's own long-press handling does
        // not start.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);

                LogUtil.log("doUpdateVisitedHistory");
                if (needClearHistory) {
                    webView.clearHistory();
                    needClearHistory = false;
                }

            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Logger.d("WebViewClient:onPageFinished:");

                // The viewport tag is appended after every page load, whatever the match type.
                injectViewport();

                LogUtil.log(s);
                lastPageUrl = s;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error cancels the request, so such a page is not loaded.
                sslErrorHandler.cancel();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                Logger.d("WebViewClient:shop_urlrequest:" + webResourceRequest.getUrl());
                injectViewport();

                //处理 微信支付
                if (webResourceRequest.getUrl().toString().startsWith("weixin://wap/pay?")) {
                    LogUtil.log("startsWith");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(webResourceRequest.getUrl());
                    startActivity(intent);
                    return true;
                }

                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Logger.d("WebViewClient:shop_url:" + url);

                injectViewport();
                //处理 微信支付
                if (url.startsWith("weixin://wap/pay?")) {
                    LogUtil.log("startsWith");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }

                // tel: links open the dialer through ACTION_VIEW; any other URL follows the
                // default handling.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
    }


    /**
     * Default upload settings; this fragment receives both result and progress callbacks.
     */
    private void setupUploader() {
        PLUploadSetting setting = new PLUploadSetting();
        videoUploader = new PLShortVideoUploader(getActivity(), setting);
        videoUploader.setUploadResultListener(this);
        videoUploader.setUploadProgressListener(this);
    }

    /**
     * Runs, through loadUrl, a script that appends a viewport meta tag with width=device-width to
     * the document head; it is called on many events, so one page can collect several such tags.
     */
    private void injectViewport() {
        mWebView.loadUrl("javascript:var meta = document.createElement('meta'); meta.setAttribute('name', 'viewport'); meta.setAttribute('content', 'width=device-width'); document.getElementsByTagName('head')[0].appendChild(meta);");
    }


    /**
     * Creates the tab variant: only indexInfo is in the arguments, so initView loads the first
     * sub-entry's URL.
     */
    public static WebFragment newInstance(HomeIndexInfo indexInfo) {
        WebFragment fragment = new WebFragment();
        Bundle b = new Bundle();
        b.putSerializable("indexInfo", indexInfo);
        fragment.setArguments(b);
        return fragment;
    }


    /**
     * Uploads one image file while a progress dialog is shown, and stores the returned URL in
     * uploadedUrl. Outside a video upload it also runs codestart + URL + codeend from jsonParams
     * in the page; for example codestart setImg(' and codeend ') give javascript:setImg('<url>').
     */
    private void uploadImageFile(String imagePath, final String uploadToken) {
        final Dialog dialog = DialogUtils.createProgressDialog(getActivity(), "图片上传");
        dialog.show();
        ImageUploadUtil.uploadCover(getActivity(), imagePath, uploadToken, new ImageUploadUtil.UploadCoverCallback() {
            @Override
            public void onResult(boolean status, String message) {
                if (status) {
                    dialog.dismiss();
                    uploadedUrl = message;
                    // During a video upload the cover URL stays in uploadedUrl and is sent later
                    // by onUploadVideoSuccess.
                    if (!isUploadingVideo) {
                        getActivity().runOnUiThread(new Runnable() {
                            @SuppressLint("NewApi")
                            @Override
                            public void run() {
                                try {
                                    // Needs the jsonParams set by getimg; a missing codestart or
                                    // codeend throws JSONException, which is only logged.
                                    mWebView.evaluateJavascript("javascript:" + jsonParams.getString("codestart") + uploadedUrl + jsonParams.getString("codeend"), new ValueCallback<String>() {

                                        @Override
                                        public void onReceiveValue(String value) {


                                        }

                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                        });
                    }
                } else {
                    // On failure the dialog closes and nothing is sent to the page.
                    dialog.dismiss();
                    //失败
                }
            }

            @Override
            public void progress(String key, double percent) {

            }
        });
    }

    /**
     * Uploads every image in pendingImages with one progress dialog, then calls the page's
     * APP_add_images with all URLs joined by commas and clears both selection lists.
     */
    private void uploadSelectedImages() {
        final ProgressDialog dialog = DialogUtils.createProgressDialog(getActivity(), "图片上传");
        dialog.show();
        ImageUploadUtil.uploadImages(getActivity(), pendingImages, new ImageUploadUtil.UploadImagesCallback() {
            @Override
            public void onProgress(int position, String message, double progress) {
                // The fractional progress is shown as a percent, for example 0.5 becomes 50%,
                // together with the 1-based image number.
                NumberFormat percentFormat = NumberFormat.getPercentInstance();
                String percent = percentFormat.format(progress);
                dialog.setMessage("图片" + message + ":第" + (position + 1) + "张上传" + percent);
            }

            @Override
            public void onFailure(int position, String message) {
                // Reports the failing image as a 1-based number and closes the dialog;
                // pendingImages is left as it was.
                ToastUtils.show(getActivity(), "第" + (position + 1) + "张上传失败,失败原因:" + message);
                dialog.dismiss();
                //失败
            }

            @Override
            public void onSuccess(List<String> urlList) {
                // Builds a,b, from [a, b] and then drops the trailing comma to get a,b; an empty
                // list leaves the string empty.
                imageUrlsJoined = "";
                for (int i = 0; i < urlList.size(); i++) {
                    Logger.d("每个:" + imageUrlsJoined);

                    imageUrlsJoined = imageUrlsJoined + urlList.get(i) + ",";
                }
                Logger.d("全部" + imageUrlsJoined);
                if (imageUrlsJoined.length() > 0 && imageUrlsJoined.endsWith(",")) {
                    imageUrlsJoined = imageUrlsJoined.substring(0, imageUrlsJoined.length() - 1);
                }
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {

                        // The joined URLs are passed as one single-quoted string argument.
                        mWebView.evaluateJavascript("javascript:APP_add_images('" + imageUrlsJoined + "')", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {


                            }

                        });

                    }

                });
                // Resets the joined string, the pending list and the shared selection list so the
                // next pick starts empty.
                dialog.dismiss();
                imageUrlsJoined = "";
                pendingImages.clear();
                DataInfo.SELECTIMAGES.clear();


            }
        });
    }

    @Override
    protected void onEventMessage(EventMessage event) {
        // 登录事件，把登录信息传给网页
        if (event.getCode() == 16) {
            try {
                final HashMap<String, String> params = new HashMap<>();
                params.put("user_id", UserUtils.getUserId());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:login('" + UserUtils.getUserId() + "','" + SignUtil.sign(params) + "')");


                    }

                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * Bridge object exposed to page scripts as APP. Each method parses its argument where needed
     * and hands view work to runOnUiThread; weChatPay overrides a hook of AppJsBridge.
     */
    public class AppJsInterface extends AppJsBridge {
        public AppJsInterface(Activity activity) {
            super(activity);
        }

        @JavascriptInterface
        public void get_goods_file(String params) {
            // Sets batch mode before parsing, so onActivityResult uploads the picked images as a
            // batch.
            pickMode = 1;
            try {
                // Expects integer fields type, number and if_clipping, for example
                // {"type":1,"number":9,"if_clipping":0}; type becomes showGif and number the pick
                // limit. A missing field is only logged and no chooser opens.
                JSONObject jsonObject = new JSONObject(params);
                int type = jsonObject.getInt("type");
                int number = jsonObject.getInt("number");
                int if_clipping = jsonObject.getInt("if_clipping");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showImageSourceDialog(type, number, if_clipping);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void header(String params) {
            try {
                Logger.d("JavascriptInterface:header:===:" + params);
                // The parsed config is kept in headerData for OnClick; a parse failure leaves the
                // previous value and the bar unchanged.
                headerData = new Gson().fromJson(params, HeaderData.class);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // androidbgheight "0" hides the title bar and its divider; any other
                            // value shows them.
                            if (headerData.getAndroidbgheight().equals("0")) {
                                fl_title.setVisibility(View.GONE);
                                line1.setVisibility(View.GONE);
                            } else {
                                fl_title.setVisibility(View.VISIBLE);
                                line1.setVisibility(View.VISIBLE);

                            }
                            tv_title.setText(headerData.getTitle());
                            // Colors arrive as hex without #, for example titlecolor 333333
                            // becomes #333333; a bad color throws, the catch below logs it and the
                            // later header steps are skipped.
                            tv_title.setTextColor(Color.parseColor("#" + headerData.getTitlecolor()));
                            if (headerData.getLeftview().getShow().getType().equals("img")) {
                                ImageLoader.loadImage(getActivity(), headerData.getLeftview().getShow().getImg(), iv_back);
                            }
                            // Right view type text shows btn_right with its text and color; type
                            // img shows iv_help loaded with Glide; any other type leaves both as
                            // they are.
                            if (headerData.getRightview().getShow().getType().equals("text")) {
                                btn_right.setVisibility(View.VISIBLE);
                                iv_help.setVisibility(View.GONE);
                                btn_right.setText(headerData.getRightview().getShow().getText());
                                btn_right.setTextColor(Color.parseColor("#" + headerData.getRightview().getShow().getTextcolor()));
                            } else if (headerData.getRightview().getShow().getType().equals("img")) {
                                btn_right.setVisibility(View.GONE);
                                iv_help.setVisibility(View.VISIBLE);
                                com.bumptech.glide.Glide.with(getActivity()).load(headerData.getRightview().getShow().getImg()).into(iv_help);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void get_statusbar_height(String params) {
            Logger.d("JavascriptInterface:get_statusbar_height:===:" + params);
            try {
                // Replies by running codestart + status bar height + codeend in the page; for
                // example setH( and ) with height 63 run javascript:setH(63).
                final JSONObject jsonObject = new JSONObject(params);


                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        int statusBarHeight = CommonUtils.getStatusBarHeight(getActivity());
                        try {
                            mWebView.evaluateJavascript("javascript:" + jsonObject.getString("codestart") + statusBarHeight + jsonObject.getString("codeend"), new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String value) {
                                    LogUtil.log(value);

                                }

                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void get_phonemodel(String params) {
            try {
                final JSONObject jsonObject = new JSONObject(params);
                getActivity().runOnUiThread(new Runnable() {
                    @SuppressLint("NewApi")
                    @Override
                    public void run() {
                        String phoneModel = CommonUtils.getPhoneModel();
                        try {
                            // The phone model is inserted as bare text, so the page's codestart
                            // and codeend must supply any quotes the script needs.
                            mWebView.evaluateJavascript("javascript:" + jsonObject.getString("codestart") + phoneModel  + jsonObject.getString("codeend"), new ValueCallback<String>() {

                                @Override
                                public void onReceiveValue(String value) {
                                    LogUtil.log(value);

                                }

                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void set_statusbar(final String a) {

            // Parsing happens inside the UI-thread task, so a bad argument is logged there and the
            // strip stays as it was.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        JSONObject jsonObject = new JSONObject(a);

                        Logger.d("JavascriptInterface:set_statusbar:===:" + a);
                        LogUtil.log("" + jsonObject.getInt("androidbgheight"));
                        // An androidbgheight of -1 means the device status bar height; any other
                        // number is used directly as the layout height.
                        if (jsonObject.getInt("androidbgheight") == -1) {
                            ViewGroup.LayoutParams layoutParams = mFL_status.getLayoutParams();
                            layoutParams.height = CommonUtils.getStatusBarHeight(getActivity());
                            mFL_status.setLayoutParams(layoutParams);
                            mFL_status.setMinimumHeight(CommonUtils.getStatusBarHeight(getActivity()));
                        } else {
                            ViewGroup.LayoutParams layoutParams = mFL_status.getLayoutParams();
                            layoutParams.height = jsonObject.getInt("androidbgheight");
                            mFL_status.setLayoutParams(layoutParams);
                        }
                        // Expects androidbgcolor with integer a, r, g and b, each 0 to 255; for
                        // example a 255, r 255, g 255, b 255 gives opaque white.
                        JSONObject jsonObjectAndroidbgcolor = jsonObject.getJSONObject("androidbgcolor");
                        mFL_status.setBackgroundColor(Color.argb(jsonObjectAndroidbgcolor.getInt("a"),
                                jsonObjectAndroidbgcolor.getInt("r"),
                                jsonObjectAndroidbgcolor.getInt("g"),
                                jsonObjectAndroidbgcolor.getInt("b")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }

        @JavascriptInterface
        public int get_android_statusbar_height() {
            Logger.d("高度:" + statusBarHeight);
            return statusBarHeight;
        }

        @JavascriptInterface
        public void set_webview_height(final int height) {
            Logger.d("JavascriptInterface:set_webview_height:===:" + height);
            // Sets the web view to the screen width and (height + 10) times the display density;
            // for example height 300 at density 3 gives 930.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels,
                            (int) ((height + 10) * getResources().getDisplayMetrics().density));
                    mWebView.setLayoutParams(layoutParams);

                }
            });
        }

        /**
         * 跳转到我的订单页面
         */
        @JavascriptInterface
        public void goto_myorder() {
            // Loads the order page on the UI thread; the flag set after posting makes the next
            // history update wipe earlier entries, so back then leaves the screen.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadOrderPage();
                }
            });
            needClearHistory = true;
        }

        @JavascriptInterface
        public void go_back() {
            // Same as goBack, run on the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    goBack();
                }
            });
        }

        @JavascriptInterface
        public void getimg(String params) {
            // Single-image mode: stores the params with codestart and codeend, then opens the
            // chooser with showGif 0, limit 1 and ifClipping 1; a parse failure is logged and the
            // chooser still opens.
            pickMode = 0;
            try {
                jsonParams = new JSONObject(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showImageSourceDialog(0, 1, 1);
                }
            });
        }

        /**
         * 跳到直播详情
         *
         */
        @JavascriptInterface
        public void goto_live(String param) {
            // stream_type "0" opens the phone live screen with id, url, title, img, view and
            // status as extras; "1" opens the TV live screen with id and image only; any other
            // value does nothing.
            Logger.d("goto_live:" + param);
            ShoppingLiveData shoppingLiveData = new Gson().fromJson(param, ShoppingLiveData.class);
            if (shoppingLiveData.getStream_type().equals("0")) {
                getActivity().startActivity(new Intent(getActivity(), LivePhoneDetailActivity.class)
                        .putExtra("id", shoppingLiveData.getId())
                        .putExtra("url", shoppingLiveData.getUrl())
                        .putExtra("title", shoppingLiveData.getTitle())
                        .putExtra("img", shoppingLiveData.getImg())
                        .putExtra("view", shoppingLiveData.getView())
                        .putExtra("status", shoppingLiveData.getStatus()));
            } else if (shoppingLiveData.getStream_type().equals("1")) {
                LiveTvDetailActivity.start(getActivity(), shoppingLiveData.getId(), shoppingLiveData.getImg());
            }
        }

        /**
         * 跳转到直播申请界面
         */
        @JavascriptInterface
        public void goto_startlive() {

            // Opens the live setup screen with no extras.
            startActivity(new Intent(getActivity(), PushReadyActivity.class));
        }

        @Override
        public void weChatPay(WeChatPost weChatPost) {
            if (TextUtils.isEmpty(weChatPost.getAppid()) || TextUtils.isEmpty(weChatPost.getNoncestr())
                    || TextUtils.isEmpty(weChatPost.getPartnerid()) || TextUtils.isEmpty(weChatPost.getPrepayid())
                    || TextUtils.isEmpty(weChatPost.getSign()) || TextUtils.isEmpty(weChatPost.getTimestamp())) {
                ToastUtils.show(getActivity(), "数据有误，不能支付！！");
                return;
            }
            Logger.d(weChatPost.toString());
            ToastUtils.show(getActivity(), "正在支付。。。。。");
            IWXAPI iwxapi; //IWXAPI是第三方app和微信通信的openApi接口
            iwxapi = WXAPIFactory.createWXAPI(getActivity(), null); //初始化微信api
            iwxapi.registerApp(weChatPost.getAppid());
            PayReq request = new PayReq(); //创建支付对象
            request.appId = weChatPost.getAppid(); //appid
            request.partnerId = weChatPost.getPartnerid();//商户号
            request.prepayId = weChatPost.getPrepayid();//预支付订单
            request.packageValue = "Sign=WXPay";
            request.nonceStr = weChatPost.getNoncestr(); //随机字符串
            request.timeStamp = weChatPost.getTimestamp(); //时间戳
            request.sign = weChatPost.getSign(); //签名
            payOutTradeNo = weChatPost.getOut_trade_no();
            iwxapi.sendReq(request);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 18://两者兼具视频图片
                    try {
                        // An empty selection throws on get(0); the outer catch logs it and nothing
                        // is uploaded.
                        if (DataInfo.SELECTIMAGES.get(0).getDuration() > 0) {
                            isUploadingVideo = true;
                            progressDialog.show();
                            // Only the first item of the selection is uploaded as the video.
                            selectedImages = DataInfo.SELECTIMAGES;
                            uploadVideo(selectedImages.get(0));
                        } else {
                            isUploadingVideo = false;
                            try {
                                // The cast does not copy, so pendingImages and
                                // DataInfo.SELECTIMAGES are the same list object, and clearing one
                                // in uploadSelectedImages clears both.
                                pendingImages = (ArrayList<Image>) DataInfo.SELECTIMAGES;
                                String saveImagePath = pendingImages.get(0).getPath();
                                byte[] rawImage = pendingImages.get(0).getThumbnail();
                                // For a single upload, thumbnail bytes, when present, are decoded
                                // and saved under the cache folder image_select, and that saved
                                // file is uploaded in place of the original path.
                                if (rawImage != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(rawImage, 0, pendingImages.get(0).getThumbnail().length);
                                    saveImagePath = BitmapUtils.saveBitmap(bitmap, getActivity().getCacheDir().getPath() + File.separator + "image_select");
                                }
                                if (pickMode == 1) {
                                    uploadSelectedImages();
                                } else {
                                    // The single file goes up with an empty token, and its URL
                                    // reaches the page through the getimg script because
                                    // isUploadingVideo is false here.
                                    uploadImageFile(saveImagePath, "");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down the web view before the base fragment's destroy.
        WebViewUtil.destroyWebView(mWebView);
        super.onDestroy();

    }


    /**
     * Reloads the current page when the web view exists; errors are logged.
     */
    public void reloadPage() {
        try {
            if (mWebView != null) {
                mWebView.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("执行onResume");
        try {
            if (!CommonUtils.isEmpty(payOutTradeNo) && mWebView != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d("执行javascript");
                        mWebView.loadUrl("javascript:pay_result('" + payOutTradeNo + "')");
                        payOutTradeNo = "";
                    }

                });
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadProgress(String key, double percent) {
        try {
            progressDialog.setProgress((int) (percent * 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUploadVideoFailed(int errorCode, String message) {
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoSuccess(JSONObject result) {

        try {
            progressDialog.dismiss();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWebView.evaluateJavascript("javascript:APP_add_video('" + uploadedUrl + "','" + result.getString("url") + "','" + videoDuration + "')", new ValueCallback<String>() {

                            @Override
                            public void onReceiveValue(String value) {

                            }

                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Horizontal tab strip of RadioButtons over the sub-entries of indexInfo; the tab whose URL
     * equals currentUrl is shown checked.
     */
    public class WebTagAdapter extends BaseQuickAdapter<HomeIndexInfo.SubIndex, BaseViewHolder> {
        public WebTagAdapter() {
            super(R.layout.item_web_tag);
        }

        @Override
        protected void convert(BaseViewHolder holder, final HomeIndexInfo.SubIndex item) {
            ((RadioButton) holder.itemView).setText(item.getName());
            // Check state is set on every bind, in both directions, because recycled holders may
            // still carry an earlier checked state.
            if (!CommonUtils.isEmpty(currentUrl) && item.getUrl().equals(currentUrl)) {
                ((RadioButton) holder.itemView).setChecked(true);
            } else {
                ((RadioButton) holder.itemView).setChecked(false);

            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap makes the tab's URL current, rebinds all items so only this tab is
                    // checked, then loads that URL in the same web view.
                    currentUrl = item.getUrl();
                    Logger.d("url:" + currentUrl);
                    notifyDataSetChanged();
                    mWebView.loadUrl(currentUrl);
                }
            });


        }

    }

}
