/*
 * Shows the post list in a pull-to-refresh RecyclerView with a 发帖/爆料 header and load-more paging.
 * A refresh loads page 0 and a load-more loads the stored next page. requested remembers which
 * page the pending call was for, and page is set from what AdapterUtils.setPageData returns.
 * Loading is lazy: startRefresh starts the refresh layout, whose listener sends the first request.
 */
package com.valviria.freeport.ui.liaoba;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.Liaoba;
import com.valviria.freeport.mvp.presenter.LiaobaPresenter;
import com.valviria.freeport.mvp.view.LiaobaView;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.util.AdapterUtils;

/** The posts home tab (聊吧): every post and report, newest first, paged, pull to refresh; a post opens LiaobaDetailActivity, 发帖/爆料 the editor. */
public class LiaobaFragment extends BaseFragment<LiaobaPresenter> implements LiaobaView {
    private SmartRefreshLayout refreshLayout;
    private SuperAdapter adapter;
    /**
     * page is the next page for load-more; requested is the page of the call now in flight.
     */
    private int page, requested;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_all;
    }

    @Override
    protected LiaobaPresenter createPresenter() {
        return new LiaobaPresenter(this);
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
        adapter = new SuperAdapter(mContext, null);
        rv.setAdapter(adapter);
        adapter.addHeaderView(publishBar());
        // Keeps the publish header visible while the empty or loading view shows.
        adapter.setHeaderWithEmptyEnable(true);
        adapter.setEmptyView(loadingView);
        // A load-more asks for the page recorded by the last successful load.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> load(page));
        refreshLayout.setOnRefreshListener(layout -> load(0));
    }

    /** 发帖 and 爆料 open the editor for a post or a report. */
    private View publishBar() {
        LinearLayout bar = new LinearLayout(mContext);
        // Two equal-width buttons (width 0, weight 1): i 0 is 发帖 and i 1 is 爆料, and that flag is
        // what the editor receives.
        for (int i = 0; i < 2; i++) {
            // A final copy, because the lambda can't capture the changing loop index.
            final boolean baoliao = i == 1;
            TextView button = new TextView(mContext);
            button.setText(baoliao ? "爆料" : "发帖");
            button.setGravity(Gravity.CENTER);
            button.setTextColor(ContextCompat.getColor(mContext, R.color.color_4d83f7));
            button.setPadding(0, 24, 0, 24);
            button.setOnClickListener(v -> EditLiaobaActivity.start(mContext, baoliao));
            bar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    @Override
    protected void startRefresh() {
        // autoRefresh runs the refresh listener, so the first data load goes through load(0).
        refreshLayout.autoRefresh();
    }

    private void load(int p) {
        // Set before sending so the answer is matched to the page that was asked for; the last
        // argument is true only for page 0.
        requested = p;
        mPresenter.getData("", "", p, "", p == 0);
    }

    @Override
    public void onSuccess(Liaoba result) {
        // Any answer ends the loading state, so an empty list shows the empty view.
        loadingView.showEmpty();
        // On status 200 the adapter gets this page and page takes setPageData's return value for
        // the next load-more; on any other status, only a page-0 request empties the list.
        if (result.getStatus() == 200) page = AdapterUtils.setPageData(adapter, result.getData(), requested);
        else if (requested == 0) AdapterUtils.setPageData(adapter, null, 0);
    }

    @Override
    public void onError() {
        loadingView.showEmpty();
        // A failed call marks load-more as failed, so the footer shows that failure.
        adapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void _dialogDismiss() {
        // The refresh spinner is stopped in the dialog-dismiss callback.
        refreshLayout.finishRefresh();
    }

    @Override
    public void _showDialog() {
    }
}
