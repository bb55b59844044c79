/*
 * Shows a paged, pull-to-refresh list for one category, like the category fragment but without a
 * banner, title or tag row. Its requests pass an empty tag id and 1 as the last argument of
 * getlistCategorydata. The category id comes from the "category_id" argument set by newInstance. A
 * refresh requests page 0 with pid 0, and load-more continues with the page and pid stored from
 * the last successful reply.
 */
package com.valviria.freeport.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.RecyclerPreloader;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class HomeCategoryVideoFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Next page to request: 0 until a reply arrives, then whatever AdapterUtils.setPageData
     * returns.
     */
    private int page = 0;
    private int currentPid;
    private String categoryId;
    private SuperAdapter adapter;
    private RecyclerPreloader preloader;
    private VirtualLayoutManager layoutManager;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;

    public static HomeCategoryVideoFragment newInstance(String categoryId) {
        HomeCategoryVideoFragment fragment = new HomeCategoryVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_category;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The page parameter shadows the field. The callback passes the requested page on, and only
     * the assignment to HomeCategoryVideoFragment.this.page updates the field.
     */
    private void loadData(final int page, int pid) {
        HttpManager.getInstance().subscribe(
                new CommonModel().getlistCategorydata(UserUtils.getUserId(), page, pid, categoryId,"",1),
                new HttpObserver2<HttpResult>(swl, adapter, loadingView) {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        List<HomeNewsData> list = httpResult.parseList(HomeNewsData.class);
                        // currentPid is taken from the reply before the call below uses it.
                        currentPid = httpResult.getIntPid();
                        HomeCategoryVideoFragment.this.page = AdapterUtils.setPageData(adapter, list, page, currentPid);
                    }
                });
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        categoryId = getArguments().getString("category_id");
    }

    /**
     * Called by the load-more listener. For example, after page 0 loads, page and currentPid hold
     * what that reply produced and are sent unchanged.
     */
    public void loadMore() {
        loadData(page, currentPid);
    }

    @Override
    protected void initView(View view) {
        layoutManager = new VirtualLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        adapter = new SuperAdapter(getActivity(), null);
        rv.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        preloader = new RecyclerPreloader(true);
        preloader.attachTo(rv);
        // Pull-to-refresh and startRefresh both lead here, and this always restarts from page 0
        // with pid 0.
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(0, 0);
            }
        });
        onViewInitialized();

        // The loading view is the adapter's empty view, shown while the list holds no items.
        adapter.setEmptyView(loadingView);

        adapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void startRefresh() {
        // Does nothing if swl is not bound yet.
        if (swl != null) {
            swl.autoRefresh();
        }
    }
}
