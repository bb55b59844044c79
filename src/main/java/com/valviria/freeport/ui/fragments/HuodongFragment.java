/*
 * Shows a paged list of activity items and opens one on tap. A refresh, including the first lazy
 * load through startRefresh, asks ActivityPresenter for page 0, and load-more asks for the page
 * stored after the last success. requested keeps the page of the pending call, so onSuccess can
 * hand that page number to AdapterUtils.setPageData. A tap sends the item id to a second presenter
 * with its own callback object, which opens the detail as a video page or through LinkOpener.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.presenter.ActivityPresenter;
import com.valviria.freeport.mvp.presenter.HuodongDetailPresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.utils.LinkOpener;

/**
 * 活动列表（首页 type 5 栏目）：ActivityPresenter 分页加载；点一项经 HuodongDetailPresenter 取详情，
 * 再打开它（视频活动进视频页，其余走 LinkOpener）。
 */
public class HuodongFragment extends BaseFragment<ActivityPresenter> implements BaseView {
    private SmartRefreshLayout refreshLayout;
    private Adapter adapter;
    private HuodongDetailPresenter detailPresenter;
    /**
     * page is the next page to ask for, taken from setPageData's return value. requested is the
     * page of the call now pending.
     */
    private int page, requested;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all;
    }

    @Override
    protected ActivityPresenter createPresenter() {
        return new ActivityPresenter(this);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new Adapter();
        rv.setAdapter(adapter);
        // loadingView serves as the empty view while the first page loads. Both result callbacks
        // call showEmpty on it once an answer arrives.
        adapter.setEmptyView(loadingView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(page));
        // detailPresenter is assigned a few lines below. This listener only reads it when a tap
        // happens, which is after initView has finished.
        adapter.setOnItemClickListener((a, v, position) -> detailPresenter.getData(adapter.getData().get(position).getId()));
        refreshLayout.setOnRefreshListener(layout -> load(0));
        detailPresenter = new HuodongDetailPresenter(new BaseView() {
            @Override
            public void onSuccess(HttpResult result) {
                // The detail answer can arrive after the fragment is detached. isAdded stops it
                // from using mContext then.
                if (!isAdded()) return;
                // d is null when the result failed or parseObject gives null, and both cases toast
                // the server message. Otherwise file type 2 opens the video page and every other
                // type opens the app or web url.
                HomeNewsData d = result.isSuccess() ? result.parseObject(HomeNewsData.class) : null;
                if (d == null) ToastUtils.show(mContext, result.getMessage());
                else if (d.getFile_type() == 2) VideoAdvActivity.start(d, mContext);
                else LinkOpener.open(d.getApp_url(), d.getUrl(), mContext, d.getTitle(), d.getImg(), d.getTitle());
            }

            @Override
            public void onError() {
            }

            @Override
            public void _dialogDismiss() {
            }

            @Override
            public void _showDialog() {
            }
        });
    }

    @Override
    protected void startRefresh() {
        // autoRefresh shows the refresh header and fires the refresh listener, which loads page 0.
        refreshLayout.autoRefresh();
    }

    private void load(int p) {
        requested = p;
        mPresenter.getData(p);
    }

    @Override
    public void onSuccess(HttpResult result) {
        // The spinner stops and the loading view turns empty on every answer, successful or not.
        refreshLayout.finishRefresh();
        loadingView.showEmpty();
        // On failure only a page-0 request clears the list through an empty page. A failed later
        // page leaves the items already shown.
        if (result.isSuccess()) page = AdapterUtils.setPageData(adapter, result.parseList(HomeNewsData.class), requested);
        else if (requested == 0) AdapterUtils.setPageData(adapter, null, 0);
    }

    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        loadingView.showEmpty();
        // loadMoreFail marks the load-more footer as failed, so the user can retry that page.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void _showDialog() {
    }

    static class Adapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> implements LoadMoreModule {
        Adapter() {
            super(R.layout.item_news_adv);
        }

        @Override
        protected void convert(BaseViewHolder holder, HomeNewsData item) {
            // Reuses the news advert layout with its video view hidden, so each row shows only the
            // title and the picture.
            holder.setText(R.id.tv_title, item.getTitle()).setGone(R.id.videoView, true);
            ImageLoader.loadImage(getContext(), item.getImg(), (ImageView) holder.getView(R.id.iv_first_frame));
        }
    }
}
