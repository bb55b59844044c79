/*
 * Shows one paged list of the user's items from MinePresenter.getMyAll, asked for by user id and
 * tab. A refresh asks for page 0, load-more asks for the page stored after the last success, and
 * requested carries the pending page to setPageData. For tabs starting with user_view it also
 * subscribes to the "Emptying" bus event, which clears the list. It unregisters in onDestroyView.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.mvp.presenter.MinePresenter;
import com.valviria.freeport.mvp.view.BaseView;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.RxBusHelper;

import io.reactivex.Observable;

/** One list of the user's items ("user_id", "tab" e.g. user_collect_all / user_view_all), paged, pull to refresh. */
public class MyAllFragment extends BaseFragment<MinePresenter> implements BaseView {
    private SmartRefreshLayout refreshLayout;
    private SuperAdapter adapter;
    private String userId, tab;
    private int page, requested;
    /**
     * Set only for user_view tabs and null for the others.
     */
    private Observable<String> emptying;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all;
    }

    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected void initData() {
        // Missing arguments leave userId and tab null, and they are passed to the presenter as
        // they are.
        userId = getArguments() == null ? null : getArguments().getString("user_id");
        tab = getArguments() == null ? null : getArguments().getString("tab");
    }

    @Override
    protected void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView rv = view.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SuperAdapter(mContext, null);
        rv.setAdapter(adapter);
        // initLoadingView is called before loadingView is used as the empty view on the next
        // lines.
        initLoadingView();
        adapter.setEmptyView(loadingView);
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(page));
        refreshLayout.setOnRefreshListener(layout -> load(0));
        if (tab != null && tab.startsWith("user_view")) { // history cleared (MyLookFragment): the list empties
            emptying = RxBusHelper.getInstance().register("Emptying", String.class);
            // Any "Emptying" event clears the list by handing setPageData an empty page 0. The
            // string payload is ignored.
            emptying.subscribe(s -> AdapterUtils.setPageData(adapter, null, 0));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view goes away stops later events from reaching this adapter.
        RxBusHelper.getInstance().unregister("Emptying", emptying);
        super.onDestroyView();
    }

    @Override
    protected void startRefresh() {
        refreshLayout.autoRefresh();
    }

    private void load(int p) {
        requested = p;
        mPresenter.getMyAll(userId, p, tab);
    }

    @Override
    public void onSuccess(HttpResult result) {
        refreshLayout.finishRefresh();
        loadingView.showEmpty();
        // On failure only a page-0 request clears the list. A failed later page keeps what is
        // shown.
        if (result.isSuccess()) page = AdapterUtils.setPageData(adapter, result.parseList(HomeNewsData.class), requested);
        else if (requested == 0) AdapterUtils.setPageData(adapter, null, 0);
    }

    @Override
    public void onError() {
        refreshLayout.finishRefresh();
        loadingView.showEmpty();
        // The load-more module is null-checked before marking the failed page.
        if (adapter.getLoadMoreModule() != null) adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void _dialogDismiss() {
    }

    @Override
    public void _showDialog() {
    }
}
