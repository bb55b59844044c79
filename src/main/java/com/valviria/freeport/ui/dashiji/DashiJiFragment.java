/*
 * Shows a list of events in a RecyclerView, with an image header, inside a pull-to-refresh layout.
 * The views are bound by the matching ViewBinding class. Each refresh, whether pulled by the user
 * or started by startRefresh through autoRefresh, calls loadEvents. loadEvents fetches the events
 * and replaces the adapter's data with them. The adapter groups rows by year: it shows a year
 * label only on the first row and on rows whose year differs from the row before.
 */
package com.valviria.freeport.ui.dashiji;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.FragmentPlace;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.dashiji.Dashiji;
import com.valviria.freeport.network.ApiUrls;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 大事记模块
 */
public class DashiJiFragment extends BaseFragment {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Created in initView. loadEvents reads it, and the refresh listener that calls loadEvents is
     * only set up after it exists.
     */
    private DashijiAdapter adapter;

    private void loadEvents() {
        // The observer is given the refresh layout, the adapter and loadingView. On success the
        // result is parsed into Dashiji objects, and setNewData replaces the whole list rather
        // than appending to it.
        HttpManager.getInstance().subscribe(new CommonModel().get_important_event(),
                new HttpObserver2<HttpResult>(swl, adapter, loadingView) {
            @Override
            protected void onSuccess(HttpResult result) {
                List<Dashiji> list = result.parseList(Dashiji.class);
                adapter.setNewData(list);
            }
        });
    }


    /**
     * The place is stored in the fragment arguments under the key "place", so it stays attached to
     * the fragment through recreation.
     */
    public static DashiJiFragment newInstance(FragmentPlace place) {
        DashiJiFragment fragment = new DashiJiFragment();
        Bundle args = new Bundle();
        args.putSerializable("place", place);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{R.mipmap.tab_category_selected, R.mipmap.tab_category_normal};
    }

    @Override
    protected void initView(View view) {
        initTitleBar(titleBar);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must exist before the header is added and before the refresh listener can call
        // loadEvents.
        adapter = new DashijiAdapter();
        //手动往adapter加头部
        ImageView headerView = new ImageView(getActivity());
        // With adjustViewBounds the view sizes itself to the image's proportions, and FIT_XY
        // stretches the image to fill those bounds.
        headerView.setAdjustViewBounds(true);
        headerView.setScaleType(ImageView.ScaleType.FIT_XY);
        adapter.addHeaderView(headerView);
        //加载头部图片
        ImageLoader.loadImage(getActivity(), ApiUrls.dashijiImageUrl, headerView);

        rv.setAdapter(adapter);
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadEvents();
            }
        });
        // Runs before setEmptyView, which uses loadingView as the empty view.
        initLoadingView();
        adapter.setEmptyView(loadingView);
        // Keeps the header image visible while the list is empty or still loading.
        adapter.setHeaderWithEmptyEnable(true);
    }

    @Override
    protected void startRefresh() {
        // swl is null after the view binding is unbound, so a late refresh call is skipped.
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashiji;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This fragment has no presenter.
        return null;
    }


    public class DashijiAdapter extends BaseQuickAdapter<Dashiji, BaseViewHolder> {
        public DashijiAdapter() {
            super(R.layout.item_dashiji);
        }

        @Override
        protected void convert(BaseViewHolder helper, Dashiji item) {
            // Subtracts the header rows so that 0 means the first data item. For example, with one
            // header, adapter position 1 gives 0.
            int position = helper.getAdapterPosition() - getHeaderLayoutCount();
            TextView tvTime = helper.getView(R.id.tv_time);

            Calendar cal = Calendar.getInstance();
            // getTime is treated as epoch milliseconds.
            cal.setTime(new Date(item.getTime()));

            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so March gives 2 and becomes 3.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Both branches set visibility because row views are reused. For example, years 2021,
            // 2021, 2020 show "2021", hidden, then "2020".
            if (position == 0) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(String.valueOf(year));
            } else {
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(new Date(getData().get(position - 1).getTime()));
                if (cal2.get(Calendar.YEAR) == year) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(String.valueOf(year));
                }
            }
            //block
            helper.setGone(R.id.block, position >= getData().size() - 1);
            //time
            helper.setText(R.id.tv_time2, month + "." + day);
            //title
            helper.setText(R.id.tv_title, item.getTitle());
        }
    }

}
