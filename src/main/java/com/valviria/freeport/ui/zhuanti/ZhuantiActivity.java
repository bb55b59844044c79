/*
 * Screen for one special topic, showing a pull-to-refresh, paged list of news items below a header
 * with a banner, a title and content, plus a like counter and a share dialog. initView sets up the
 * list and the header, then calls autoRefresh, which leads to onRefresh and loadSpecial(0);
 * load-more calls loadSpecial with the page kept from the previous response. Only a first-page
 * response fills the header, the like state, the banner and the share dialog. doZan sends a like
 * request for the topic, or opens LoginActivity when no user is logged in.
 */
package com.valviria.freeport.ui.zhuanti;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.ZhuantiData;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.StatusBarUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.anim.AnimHelper;
import com.valviria.freeport.util.anim.ScaleAnimation;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.model.LogZanModel;
import com.valviria.freeport.mvp.presenter.HomeRecommendPresenter;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.user.LoginActivity;
import com.valviria.freeport.widget.TitleBar;
import com.valviria.freeport.widget.bannar.Banner;
import com.valviria.freeport.widget.bannar.ImageBannerAdapter;
import com.valviria.freeport.widget.dialog.HaiShareMoreDialog;
import com.valviria.freeport.wxapi.WxShareHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class ZhuantiActivity extends BaseActivity
		implements OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.mRecyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_zan)
	TextView tv_zan;
	@BindView(R.id.iv_zan)
	ImageView iv_zan;
	@BindView(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;

	/**
	 * Holds the value AdapterUtils.setPageData returned for the last successful load; the next
	 * load-more requests this page.
	 */
	private int page;

	private SuperAdapter superAdapter;
	private View headerView;
	private Banner banner;
	private TextView headerTitle, headerContent;

	/**
	 * Replaced in initData; if the "id" extra is absent, getStringExtra gives null and that
	 * null goes into every request.
	 */
	private String specialId = "";
	/**
	 * The latest parsed response, replaced by every successful page; share actions do nothing
	 * while it is still null.
	 */
	private ZhuantiData zuantiData;

	/**
	 * Taken from the first page; doZan shows this value plus one but never changes the field.
	 */
	private int zanCount;
	/**
	 * A value of 0 shows the not-liked icon, and any other value shows the liked icon.
	 */
	private int zanStatus;
	/**
	 * Created on the first successful first-page load and reconfigured on each later refresh.
	 */
	private HaiShareMoreDialog shareDialog;

	@Override
	protected HomeRecommendPresenter createPresenter() {
		// No presenter; all data comes through HttpManager calls in this class.
		return null;
	}

	@Override
	protected void initData() {
		specialId = getIntent().getStringExtra("id");
	}

	@Override

	protected int getLayoutId() {
		return R.layout.activity_zhuanti;
	}

	@Override
	protected void initView() {

		StatusBarUtils.setStatusBar(this);

		// The title bar button opens the dialog only after a first page has loaded and created it.
		titleBar.getRightGroup().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null!=zuantiData && null!=shareDialog) {
					shareDialog.show();
				}

			}
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		// Starts with no items; AdapterUtils.setPageData fills it from each response.
		superAdapter = new SuperAdapter(this, null, SuperAdapter.MODE_SUBPAGE);
		mRecyclerView.setAdapter(superAdapter);
        superAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

		// Inflated once here but added to the list only after a first page succeeds, so a failed
		// first load shows no header.
		headerView = View.inflate(context, R.layout.include_zhuanti_header, null);
		banner = headerView.findViewById(R.id.banner);
		headerTitle = headerView.findViewById(R.id.tv_title);
		headerContent = headerView.findViewById(R.id.tv_content);

		refreshLayout.setOnRefreshListener(this);
		// Triggers onRefresh, so the first request starts here.
		refreshLayout.autoRefresh();
	}

	@OnClick({R.id.v_share, R.id.v_zan})
	void onClick(View view) {
		switch (view.getId()) {
			case R.id.v_share:
				if (zuantiData != null) {
					WxShareHelper.share(context,
							zuantiData.getShare().getTitle(),
							zuantiData.getShare().getDescribe(),
							zuantiData.getShare().getUrl(),
							zuantiData.getShare().getImg(),
							"special", zuantiData.getId());
				}
				break;
			case R.id.v_zan:
				doZan();
				break;
		}
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from page 0.
        loadSpecial(0);
	}

	@Override
	public void onLoadMore() {
		loadSpecial(page);
	}

	private void loadSpecial(final int p) {
		// p is captured so the success handler can tell whether this response is the first page.
		HttpManager.getInstance().subscribe(new CommonModel().getSpecial(specialId, p), new HttpObserver2<HttpResult>(refreshLayout) {
			@Override
			protected void onSuccess(HttpResult result) {
				if (result.isSuccess()) {
					zuantiData = result.parseObject(ZhuantiData.class);
					List<HomeNewsData> list = zuantiData.getList();
					page = AdapterUtils.setPageData(superAdapter, list, p);

					// first page: fill the header and the share dialog
					if (p < 1) {
						// Stops repeated refreshes from adding the same header more than once.
						if (superAdapter.getHeaderLayoutCount() == 0) {
							superAdapter.addHeaderView(headerView);
						}
						// Appending an empty string turns a null title into the text "null" and
						// not an exception.
						headerTitle.setText(zuantiData.getTitle() + "");
						// Empty content hides the view so the header leaves no blank gap.
						if (CommonUtils.isEmpty(zuantiData.getContent())) {
							headerContent.setVisibility(View.GONE);
						} else {
							headerContent.setText(zuantiData.getContent());
							headerContent.setVisibility(View.VISIBLE);
						}
						zanCount = zuantiData.getCount_zan();
						tv_zan.setText(CommonUtils.formatCount(zanCount, "赞"));
						setBanner(zuantiData.getImages());

						zanStatus = zuantiData.getZan();
						if (zanStatus == 0) {
							iv_zan.setImageResource(R.mipmap.ic_zan_no);
						} else {
							iv_zan.setImageResource(R.mipmap.ic_zan_);
						}

						if (shareDialog == null) {
							shareDialog = new HaiShareMoreDialog(ZhuantiActivity.this.context);
						}
						// Set again on each first-page load so a refresh updates the dialog's
						// share and collect state.
						shareDialog.setShareInfo(zuantiData.getShare(), "special",zuantiData.getTitle(),zuantiData.getId(),"");
						shareDialog.initItems();
						shareDialog.setCollect(zuantiData.getCollect()==1);
						// A like from inside the dialog goes through the same doZan as the
						// on-screen button.
						shareDialog.setOnShareListener(new HaiShareMoreDialog.OnShareListener() {
							@Override
							public void onZanClick() {
								doZan();
							}
						});
						// The dialog shows the liked state only when zan is exactly 1.
						shareDialog.setZan(zuantiData.getZan() == 1);

					}
				}
			}
		});
	}


	/**
	 * Builds a new adapter on each call. Each image gets 15dp of padding on every side and is
	 * loaded with rounded corners of radius 4. Image titles are left unset.
	 */
	private void setBanner(List<String> imgList) {
		ImageBannerAdapter bannerAdapter = new ImageBannerAdapter<String>(imgList) {
			@Override
			public void bindImage(ImageView imageView, String url) {
				int padding = CommonUtils.dp2px(ZhuantiActivity.this, 15);
				imageView.setPadding(padding, padding, padding, padding);
				ImageLoader.loadRoundImage(ZhuantiActivity.this.context, url, imageView, 4);
			}

			@Override
			protected void bindTitle(TextView textView, String url) {

			}
		};
		banner.setBannerAdapter(bannerAdapter);
		banner.start();
	}

	public void doZan() {
		// Without a logged-in user no request is sent.
		if (!UserUtils.isLogin()) {
			startActivity(new Intent(context, LoginActivity.class));
			return;
		}
		HttpManager.getInstance().subscribe(new LogZanModel().doZanSpecial(UserUtils.getUserId(), specialId), new HttpObserver2<HttpResult>() {
			@Override
			protected void onSuccess(HttpResult result) {
				// Only status 200 updates the count and the dialog; for example, with zanCount 12
				// the text shows 13, and it shows 13 again on every later like because zanCount
				// stays 12.
				if (result.getStatus() == 200) {
					tv_zan.setText(CommonUtils.formatCount(zanCount + 1, "赞"));
					if (shareDialog != null) {
						shareDialog.setZan(true);
					}

				}
				// Runs for every success callback, whatever the status, so the icon switches to
				// liked and animates for one second.
				iv_zan.setImageResource(R.mipmap.ic_zan_);
				AnimHelper.with(new ScaleAnimation()).duration(1000L).playOn(iv_zan);
			}
		});
	}

}
