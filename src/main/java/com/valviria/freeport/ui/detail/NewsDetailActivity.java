/*
 * Shows one news article, chosen by the "id" extra, as a comment list whose single header holds
 * the web-rendered article, author details, ads and a related-news list. initView builds that
 * header and starts the detail request; the detail callback fills the header, loads the article
 * page, fetches related news and builds the share dialog. loadData separately loads the first page
 * of comments and logs the view. Until the detail callback runs, newsDetail is null, so actions
 * that read it either check for null or catch the failure. The bottom bar and title bar offer
 * writing comments, liking, sharing, deleting and going back.
 */
package com.valviria.freeport.ui.detail;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.github.nukc.stateview.StateView;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.NewsDetail;
import com.valviria.freeport.bean.NewsMore;
import com.valviria.freeport.bean.comment.CommentData;
import com.valviria.freeport.network.log.LogUtil;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.AdvViewHelper;
import com.valviria.freeport.util.DialogUtils;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.WebViewUtil;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.anim.AnimHelper;
import com.valviria.freeport.util.anim.ScaleAnimation;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.model.InteractionModel;
import com.valviria.freeport.mvp.model.LogViewModel;
import com.valviria.freeport.mvp.model.LogZanModel;
import com.valviria.freeport.mvp.model.MineModel;
import com.valviria.freeport.ui.activitys.HomeSecondActivity;
import com.valviria.freeport.ui.adapters.CommentAdapter;
import com.valviria.freeport.ui.adapters.NewsMoreAdapter;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.widget.AppJsBridge;
import com.valviria.freeport.widget.FollowView;
import com.valviria.freeport.widget.InputTextMsgDialog;
import com.valviria.freeport.widget.X5WebView;
import com.valviria.freeport.widget.dialog.HaiShareMoreDialog;
import com.valviria.freeport.widget.js.WebViewHandler;
import com.valviria.freeport.wxapi.WxShareHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the header views, as the load-more listener for the comment
 * adapter and as the send listener for the comment input dialog.
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, InputTextMsgDialog.OnSendListener {
    @BindView(R.id.title_bar)
    LinearLayout title_bar;
    @BindView(R.id.fl_title)
    FrameLayout fl_title;
    @BindView(R.id.iv_back)
    ImageView iv_back; //返回按钮
    @BindView(R.id.iv_help)
    ImageView iv_help; //右上角icon
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.news_bottom)
    View news_bottom;
    @BindView(R.id.fl_write)
    FrameLayout fl_write;
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mFL_content)
    FrameLayout mFL_content;

    private String newsId;
    /**
     * Next comment page to request; loadComments sets it from AdapterUtils.setPageData and
     * onLoadMore reads it.
     */
    private int commentPage = 0;
    private InputTextMsgDialog inputDialog;  // 评论对话框
    private NewsDetail newsDetail;
    /**
     * When true, the list jumps to the first item after the header once related news has loaded,
     * because that load changes the header height.
     */
    private boolean showComments = false; //是否滚动到评论显示
    private CommentAdapter commentAdapter;
    private StateView stateView;
    /** 头部样式 **************************************************************************/
    private X5WebView webView;//新闻详情
    private LinearLayout adContainer;//广告容器
    private RecyclerView rvNewsMore;//相关新闻
    private TextView tvDetailToggle;
    private RelativeLayout layoutDetail;
    private TextView tvTitleHint;
    private TextView tvTitle;
    private TextView tvUserName;
    private TextView tvIfOriginal;
    private TextView tvViewCount;
    private TextView tvAuthorInfo;
    private ImageView ivAvatar;
    private TextView tvPublishTime;
    private NewsMoreAdapter newsMoreAdapter;
    /**
     * Full related-news list from the server; the adapter may show only its first 8 entries until
     * layoutMore is tapped.
     */
    private List<NewsMore> newsMoreList;
    private LinearLayout layoutUser;
    private VirtualLayoutManager layoutManager;
    private TextView tvReport;
    private FrameLayout layoutMore;
    /**
     * userId, followStatus and the related status fields are copied from newsDetail in
     * loadNewsDetail and stay at their defaults until then.
     */
    private String userId;
    private int followStatus;
    private int collectStatus;
    private int zanStatus;
    private int zanCount;
    private FollowView followView;
    private ImageView ivVip;
    /**
     * Created only inside the detail callback, so it is null until the article has loaded.
     */
    private HaiShareMoreDialog shareDialog;

    /**
     * Rewrites every anchor whose target is _blank to open in the same frame with a "newtab:"
     * prefix on its href, so such clicks reach shouldOverrideUrlLoading carrying a marker that
     * sends them to an external viewer.
     */
    private void injectBlankLinkFix(WebView webView) {
        String javascriptFix = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];" +
                "var target = link.getAttribute('target'); if (target && target == '_blank') {link.href = 'newtab:'+link.href;link.setAttribute('target','_self');}}}";
        webView.loadUrl(javascriptFix);
    }

    private void showDeleteDialog() {
        // The positive button sends a delete request for this news item and closes the screen only
        // when the server reports success; the negative button does nothing.
        DialogUtils.showConfirmDialog(context, "", "删除这条新闻？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        HttpObserver2<HttpResult> ho = new HttpObserver2<HttpResult>() {
                            @Override
                            protected void onSuccess(HttpResult data) {
                                if (data.isSuccess()) {
                                    finish();
                                }
                            }
                        };
                        // An empty id skips the request; any exception, such as newsDetail still
                        // being null, is caught and printed instead of crashing.
                        try {
                            if (CommonUtils.isEmpty(newsDetail.getId())) return;
                            HttpManager.getInstance().request(new MineModel().userDel(UserUtils.getToken(),
                                    "news", newsDetail.getId(), "delete"), ho);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment(String comment) {
        // Users who are not logged in are sent to the login screen and nothing is posted.
        if (!UserUtils.isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        HttpManager.getInstance().request(new InteractionModel().doNewsComment(UserUtils.getToken(),
                newsId, "0", comment), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                if (data.isSuccess()) {
                    ToastUtils.show(context, data.getMessage());
                    try {
                        // The comment count comes from the server response, not from adding one
                        // locally.
                        newsDetail.setCount_comment(data.getCount_comment() + "");
                        tv_comment_num.setText(CommonUtils.formatCount(newsDetail.getCount_comment()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reloads comments from the first page so the new comment shows, then scrolls
                    // to position 1, the first item after the header at position 0.
                    loadComments(0);
                    try {
                        layoutManager.scrollToPositionWithOffset(1, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Page 0 replaces the adapter data; later pages are appended by setPageData, whose return
     * value becomes the page that onLoadMore requests next.
     */
    private void loadComments(final int page) {
        HttpManager.getInstance().request(new InteractionModel().newsCommentList(newsId, UserUtils.getToken(), page),
                new HttpObserver2<HttpResult>(false) {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        List<CommentData> list = data.parseList(CommentData.class);
                        commentPage = AdapterUtils.setPageData(commentAdapter, list, page);
                    }
                });
    }

    /**
     * Fills the whole header from one detail response and is the only place that sets newsDetail,
     * the status fields and shareDialog.
     */
    private void loadNewsDetail() {
        HttpManager.getInstance().request(new CommonModel().getNewsDetail(UserUtils.getToken(), newsId), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                // A failed response or an unparsable body leaves the header in its loading state.
                if (!data.isSuccess()) return;
                newsDetail = data.parseObject(NewsDetail.class);
                if (newsDetail == null) {
                    return;
                }
                setupWebView(newsDetail.getWeb_url());
                tvTitleHint.setVisibility(View.INVISIBLE);
                tvTitle.setText(newsDetail.getTitle());
                tvIfOriginal.setText(newsDetail.getIf_original());
                tvViewCount.setText(newsDetail.getSham_view() + "次浏览");
                tvUserName.setText(newsDetail.getUser().getName());
                tvPublishTime.setText(newsDetail.getCreatetime() + " 发布");
                // The bottom comment bar is shown only when can_comment is 0 and is hidden for any
                // other value.
                news_bottom.setVisibility(newsDetail.getCan_comment() == 0 ? View.VISIBLE : View.GONE);
                tv_comment_num.setText(CommonUtils.formatCount(newsDetail.getCount_comment()));
                // The like count arrives as a string and is parsed to an int; a non-numeric value
                // throws here.
                tv_zan.setText(CommonUtils.formatCount(Integer.valueOf(newsDetail.getCount_zan()), "赞"));
                // The liked icon is only ever set, never reset, so a value of 1 is the only case
                // that changes it.
                if (newsDetail.getZan() == 1) {
                    iv_zan.setImageResource(R.mipmap.like);
                }
                ivVip.setVisibility(newsDetail.getUser().getType() == 1 ? View.VISIBLE : View.GONE);
                userId = newsDetail.getUser_id();
                followStatus = newsDetail.getFollow();
                collectStatus = newsDetail.getCollect();
                zanStatus = newsDetail.getZan();
                zanCount = Integer.valueOf(newsDetail.getCount_zan());
                followView.setFollowState(followStatus, userId);
                ImageLoader.loadAvatar(context, newsDetail.getUser().getIcon(), ivAvatar);
                // Related news is searched by this article's title, so it can only be requested
                // after the detail has arrived.
                loadMoreNews(newsMoreAdapter, newsDetail.getTitle());
                shareDialog = new HaiShareMoreDialog(context);
                // Each detail load builds a fresh share dialog, carrying the current collect and
                // like states and routing its like and delete actions back to zanNews and
                // showDeleteDialog.
                shareDialog.setShareInfo(newsDetail.getShare(), "news", newsDetail.getTitle(),
                        newsDetail.getId(), newsDetail.getUser_id(), true);
                shareDialog.initItems();
                shareDialog.setCollect(newsDetail.getCollect() == 1);
                shareDialog.setOnShareListener(new HaiShareMoreDialog.OnShareListener() {
                    @Override
                    public void onZanClick() {
                        zanNews();
                    }
                });
                shareDialog.setZan(newsDetail.getZan() == 1);
                shareDialog.setOnDeleteListener(new HaiShareMoreDialog.OnDeleteListener() {
                    @Override
                    public void onDeleteClick() {
                        showDeleteDialog();
                    }
                });
                // The ad container is cleared before adding views, so a repeated detail load does
                // not duplicate ads; failures while adding ads are caught so the rest of the
                // header stays usable.
                try {
                    adContainer.removeAllViews();
                    if (newsDetail.getAdv() != null && newsDetail.getAdv().size() > 0) {
                        for (HomeNewsData h : newsDetail.getAdv()) {
                            AdvViewHelper.addAdvView(h, adContainer, NewsDetailActivity.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Always requests the first page of related news for this article and stores the full result
     * in newsMoreList before trimming what is displayed.
     */
    private void loadMoreNews(final NewsMoreAdapter adapter, String title) {
        HttpManager.getInstance().request(new InteractionModel().getMoreAssociateNews(UserUtils.getToken(), newsId,
                title, 0), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                List<NewsMore> list = data.parseList(NewsMore.class);
                newsMoreList = list;
                // More than 8 results shows only the first 8 and reveals layoutMore; for example,
                // 12 results show 8 rows, and tapping layoutMore later shows all 12.
                if (list.size() > 8) {
                    layoutMore.setVisibility(View.VISIBLE);
                    List<NewsMore> l = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (l.size() < 8) {
                            l.add(list.get(i));
                        }
                    }
                    adapter.setNewData(l);
                } else {
                    adapter.setNewData(list);
                }
                // Scrolls to the comments only after this load, since the related rows change the
                // header height and an earlier scroll would land at the wrong place.
                if (showComments) layoutManager.scrollToPositionWithOffset(1, 0);
            }
        });
    }

    /**
     * Every header view must be looked up here before setupNewsMoreList and loadNewsDetail use
     * them.
     */
    private void initViews(View headView) {
        webView = headView.findViewById(R.id.webView);
        rvNewsMore = headView.findViewById(R.id.rvNewsMore);
        tvTitle = headView.findViewById(R.id.tvTitle);
        tvIfOriginal = headView.findViewById(R.id.tvIsOriginal);
        tvViewCount = headView.findViewById(R.id.tvViewCount);
        tvUserName = headView.findViewById(R.id.tvUserName);
        tvTitleHint = headView.findViewById(R.id.tvTitleHint);
        tvAuthorInfo = headView.findViewById(R.id.tvAuthorInfo);
        ivAvatar = headView.findViewById(R.id.ivAvatar);
        layoutUser = headView.findViewById(R.id.layoutUser);
        tvPublishTime = headView.findViewById(R.id.tvPublishTime);
        tvDetailToggle = headView.findViewById(R.id.tvDetailToggle);
        layoutMore = headView.findViewById(R.id.layoutMore);
        layoutDetail = headView.findViewById(R.id.layoutDetail);
        followView = headView.findViewById(R.id.follow_view);
        tvReport = headView.findViewById(R.id.tv_report);
        ivVip = headView.findViewById(R.id.iv_vip);
        tvDetailToggle.setOnClickListener(this);
        layoutMore.setOnClickListener(this);
        tvReport.setOnClickListener(this);
        layoutUser.setOnClickListener(this);
        adContainer = headView.findViewById(R.id.adContainer);
    }

    /**
     * newsMoreAdapter must be assigned before the detail callback runs, because that callback
     * passes it to loadMoreNews.
     */
    private void setupNewsMoreList() {
        loadNewsDetail();
        rvNewsMore.setLayoutManager(new LinearLayoutManager(context));
        newsMoreAdapter = new NewsMoreAdapter(R.layout.layout_item_news_more, null);
        rvNewsMore.setAdapter(newsMoreAdapter);
        newsMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adaper, View view, int position) {
                // Opening a related article starts a new detail screen for the clicked id and
                // finishes this one rather than stacking screens.
                stateView.showLoading();
                startActivity(new Intent(context, NewsDetailActivity.class)
                        .putExtra("comment", "0")
                        .putExtra("id", newsMoreList.get(position).getId()));
                finish();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    private void setupWebView(String articleUrl) {
        // A very large AT_MOST height bound lets the WebView measure to the page's full height
        // rather than being capped by the screen.
        int measureSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1,
                View.MeasureSpec.AT_MOST);
        webView.measure(getResources().getDisplayMetrics().widthPixels, measureSpec);//调整页面宽度
        // Two Java objects are exposed to page scripts: AppJsBridge under the name "APP" and
        // WebViewHandler under "handler", which the resize calls below use.
        webView.addJavascriptInterface(new AppJsBridge(this), "APP");//html调native方法
        webView.addJavascriptInterface(new WebViewHandler(this, webView),
                "handler");
        WebSettings settings = webView.getSettings();
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // This later call overrides the earlier false, so network images stay blocked during
        // loading until onPageFinished unblocks them.
        settings.setBlockNetworkImage(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                // 页面加载完成的时候
                super.onPageFinished(webView, s);
                // After the page loads, links are rewritten, the loading view is replaced by
                // content, images are allowed, and the body's rendered height is passed to the
                // "handler" bridge.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        injectBlankLinkFix(webView);
                        stateView.showContent();
                        settings.setBlockNetworkImage(false);
                        if (!settings.getLoadsImagesAutomatically()) {
                            settings.setLoadsImagesAutomatically(true);
                        }
                        webView.loadUrl("javascript:window.handler.resize(document.body" +
                                ".getBoundingClientRect().height)");
                    }
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A "newtab:" link or any link on a different host than the article opens outside
                // the app through ACTION_VIEW with the prefix removed; for example, an article on
                // host a linking to host b leaves the app. Same-host links load in this WebView.
                if (url.startsWith("newtab:") || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(articleUrl).getHost())) {
                    Intent startIntent = new Intent();
                    startIntent.setData(Uri.parse(url.replace("newtab:", "")));
                    startIntent.setAction(Intent.ACTION_VIEW);
                    view.getContext().startActivity(startIntent);
                    return true;
                } else {
                    view.loadUrl(url);
                    return true;
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // These fields hold the full-screen view, its callback and the removed news layout
            // between onShowCustomView and onHideCustomView.
            View customView;
            IX5WebChromeClient.CustomViewCallback customViewCallback;
            View contentView;

            @Override
            public void onHideCustomView() {
                // Tells the WebView that full-screen mode has ended, then puts the news layout
                // back where the full-screen view was.
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }
                if (customView != null) {
                    ViewGroup parent = (ViewGroup) customView.getParent();
                    parent.removeView(customView);
                    parent.addView(contentView);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String s, final String message, JsResult jsResult) {
                LogUtil.log("url:" + s + "message" + message + "result" + jsResult);
                // Only the exact login prompt or a message containing the report word is shown as
                // a native dialog; every other alert is dropped.
                if (message.equals("请先登录。") || message.contains("举报")) {
                    DialogUtils.showMessageDialog(context, "", message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                // Cancelling the result and returning true stops the WebView from showing its own
                // alert and unblocks the script.
                jsResult.cancel();
                return true;
            }

            @Override
            public void onShowCustomView(View view,
                                         IX5WebChromeClient.CustomViewCallback callback) {
                // Entering full screen swaps the news_root layout out of its parent for the
                // supplied view and keeps both for the reverse swap.
                ViewGroup contentGroup = findViewById(R.id.news_root);
                ViewGroup parent = (ViewGroup) contentGroup.getParent();
                parent.removeView(contentGroup);
                parent.addView(view);
                customView = view;
                contentView = contentGroup;
                customViewCallback = callback;
            }

            //用于监听当前加载页面的进度
            @Override
            public void onProgressChanged(WebView webView, int i) {

            }
        });
        // Each new picture sends the current body height to the "handler" bridge again, so height
        // changes after the first load are also reported.
        webView.setPictureListener(new WebView.PictureListener() {
            @Override
            public void onNewPicture(WebView webView, Picture picture) {
                webView.loadUrl("javascript:window.handler.resize(document.body.getBoundingClientRect().height)");
            }
        });
        // The page loads only after the settings and clients above are attached, so its first
        // navigation already uses them.
        webView.loadUrl(articleUrl);
    }

    @OnClick({R.id.iv_back, R.id.fl_write, R.id.fl_comment, R.id.fl_zan, R.id.fl_transmit, R.id.iv_help})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Comment input requires a login; otherwise the login screen opens instead.
            case R.id.fl_write:  //点击打开输入框
                if (!UserUtils.isLogin()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                inputDialog.setHint("写评论");
                inputDialog.show();
                break;
            case R.id.fl_comment:
                // 显示评论
                showComments = true;
                layoutManager.scrollToPositionWithOffset(1, 0);
                break;
            case R.id.fl_zan:
                zanNews();
                break;
            case R.id.fl_transmit:
                // Sharing and the top-right menu need the loaded detail; before it arrives these
                // taps do nothing.
                if (newsDetail == null) return;
                WxShareHelper.share(context, newsDetail.getShare().getTitle(),
                        newsDetail.getShare().getDescribe(), newsDetail.getShare().getUrl(),
                        newsDetail.getShare().getImg(), "news", newsId);
                break;
            case R.id.iv_help:
                if (newsDetail == null) return;
                if (shareDialog != null) shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // newsId must be set here before initView hands it to the CommentAdapter and before any
        // request uses it.
        newsId = getIntent().getStringExtra("id");
        showComments = getIntent().getBooleanExtra("isComment", false);
        newsMoreList = new ArrayList<>();
        inputDialog = new InputTextMsgDialog(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter and calls the models directly.
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBar(this);
        stateView = StateView.inject(mFL_content);
        stateView.setRetryResource(R.layout.load_fail);
        stateView.showLoading();
        // Without a network the retry layout is shown, but setup continues and the requests are
        // still issued.
        if (!CommonUtils.isNetworkAvailable(this)) {
            stateView.showRetry();
        }
        layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter(this, null, newsId, "news");
        View headView = View.inflate(context, R.layout.activity_news_detail_header, null);
        initViews(headView);
        setupNewsMoreList();
        // Adding the header makes it position 0 in the comment list, which is why the scroll calls
        // target position 1.
        commentAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(commentAdapter);
        setupScrollListener(layoutManager);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        commentAdapter.setEmptyView(R.layout.view_not_more);
        // Keeps the header visible when the comment list is empty and the empty view is shown.
        commentAdapter.setHeaderWithEmptyEnable(true);
        commentAdapter.setOnCommentCountListener(new CommentAdapter.OnCommentCountListener() {
            @Override
            public void onCountChanged(int count) {
                // Runs when the comment adapter reports a count change and increments the stored
                // and displayed comment count; a failure such as newsDetail still being null is
                // caught.
                try {
                    newsDetail.setCount_comment(String.valueOf(newsDetail.getCount_comment() + 1));
                    tv_comment_num.setText(CommonUtils.formatCount(newsDetail.getCount_comment()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        inputDialog.setOnSendListener(this);
    }

    /**
     * Reports the view to the server silently; the response is ignored.
     */
    private void recordNewsLook() {
        HttpManager.getInstance().request(new LogViewModel().newsLook(UserUtils.getToken(), newsId),
                new HttpObserver2<HttpResult>(false) {
                    @Override
                    protected void onSuccess(HttpResult data) {

                    }
                });
    }

    /**
     * Shows the top-right menu icon, hides the divider and keeps the menu icon's original drawable
     * so it can be restored.
     */
    private void setupScrollListener(final VirtualLayoutManager layoutManager) {
        iv_help.setVisibility(View.VISIBLE);
        line1.setVisibility(View.GONE);
        final Drawable originalDrawable = iv_help.getDrawable();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset = layoutManager.getOffsetToStart();
                // Past 500 pixels of scroll from the top, the back and menu icons switch to the
                // alternate set; at 500 or less the originals return. The title bar is white in
                // both cases.
                if (offset > 500) {
                    iv_back.setImageResource(R.drawable.icon_video_back);
                    title_bar.setBackgroundColor(Color.WHITE);
                    iv_help.setImageResource(R.drawable.ic_top_help);
                } else {
                    title_bar.setBackgroundColor(Color.WHITE);
                    iv_back.setImageResource(R.drawable.news_back);
                    iv_help.setImageDrawable(originalDrawable);//返回默认图片资源
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // Comments and the view log are requested independently of the detail request started in
        // initView.
        loadComments(0);
        recordNewsLook();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        WebViewUtil.destroyWebView(webView);
        super.onDestroy();
    }

    /**
     * Likes the article; not logged-in users are sent to the login screen.
     */
    public void zanNews() {
        if (!UserUtils.isLogin()) {
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        HttpManager.getInstance().request(new LogZanModel().doZanNews(UserUtils.getToken(), newsId),
                new HttpObserver2<HttpResult>() {
                    @Override
                    protected void onSuccess(HttpResult data) {
                        // Only a status of 200 on a loaded, not-yet-liked article changes
                        // anything, so repeated taps add at most one like locally; for example, a
                        // stored count of 41 becomes 42 and the icon animates once.
                        if (data.getStatus() == 200 && newsDetail != null && newsDetail.getZan() != 1) {
                            int num = Integer.valueOf(newsDetail.getCount_zan());
                            tv_zan.setText(CommonUtils.formatCount(num + 1, "赞"));
                            newsDetail.setZan("1");
                            newsDetail.setCount_zan(String.valueOf(num + 1));
                            if (shareDialog != null) shareDialog.setZan(true);
                            iv_zan.setImageResource(R.mipmap.like);
                            AnimHelper.with(new ScaleAnimation()).duration(1000L).playOn(iv_zan);
                        }
                    }
                });
    }

    // OnSendListener
    @Override
    public void onSend(String text) {
        // Forwards text from the input dialog; the login check happens in sendComment.
        sendComment(text);
    }

    @Override
    public void onLoadMore() {
        // 监听滑动到底部加载更多
        loadComments(commentPage);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks on the header views registered in initViews.
        switch (v.getId()) {
            case R.id.tvDetailToggle:
                // Toggles the detail block and swaps the label and arrow icon to match the new
                // state.
                if (layoutDetail.getVisibility() == View.VISIBLE) {
                    layoutDetail.setVisibility(View.GONE);
                    tvDetailToggle.setText("详情");
                    Drawable drawable = getResources().getDrawable(R.mipmap.news_expand);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDetailToggle.setCompoundDrawables(null, null, drawable, null);
                } else {
                    layoutDetail.setVisibility(View.VISIBLE);
                    tvDetailToggle.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.mipmap.news_collose);
                    // 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvDetailToggle.setCompoundDrawables(null, null, drawable, null);
                }
                break;
            case R.id.layoutMore:
                // Shows the full stored related list, hides the expand control and adds 20dp of
                // bottom padding below the list.
                newsMoreAdapter.setNewData(newsMoreList);
                layoutMore.setVisibility(View.GONE);
                rvNewsMore.setPadding(0, 0, 0, CommonUtils.dp2px(context, 20.0f));
                break;
            case R.id.tv_report:
                // Opens the shared second-level screen in report mode for this news item.
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("title", "举报")
                        .putExtra("name", "news")
                        .putExtra("id", newsId)
                        .putExtra("type", 29));
                break;
            case R.id.layoutUser:
                // Opens the shared second-level screen as the author's profile, using the userId
                // taken from the detail response; before that response it is null.
                startActivity(new Intent(context, HomeSecondActivity.class)
                        .putExtra("type", 15)
                        .putExtra("title", "个人主页")
                        .putExtra("user_id", userId));
                break;
            default:
                break;
        }
    }
}
