/*
 * Shows the home feed as a pull-to-refresh list. Its header holds an auto-scrolling ad banner and
 * a short list of pinned news, and paged news items with load-more follow below. A refresh,
 * whether pulled or started through startRefresh, runs refreshData, which requests the banners and
 * the first news page. News items flagged as top go to the header list and the rest go to the main
 * adapter. The page and pid from each news response are kept and used for the next load-more
 * request. Banner auto-scroll stops in onPause and restarts in onResume when banners exist.
 */
package com.valviria.freeport.ui.home;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.CommonAdv;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.RecyclerPreloader;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.mvp.model.HomeOneModel;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.MyUltraViewPager;
import com.valviria.freeport.widget.ViewPagerScroller;
import com.valviria.freeport.widget.refresh.HZBHeaderView;
import com.valviria.qiniuyun.widget.ScreenUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeOneFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private MyUltraViewPager bannerViewPager;
    private HomeOneBannerAdapter bannerAdapter;
    /**
     * Starts empty so onResume's size check works before any banner response arrives; a successful
     * response replaces it, possibly with null.
     */
    private List<CommonAdv> bannerList = new ArrayList<>();


    private HomeTopAdapter topAdapter;

    private SuperAdapter superAdapter;
    private VirtualLayoutManager virtualLayoutManager;
    /**
     * Page and pid for the next load-more request, both taken from the latest successful news
     * response; both start at 0.
     */
    private int nextPage;
    private int nextPid;
    private RecyclerPreloader scrollTracker;

    /**
     * Vertical offset reported by the layout manager, updated on every scroll callback.
     */
    private int offsetToStart = 0;
    private int bannerHeight = 0;

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_one;
    }

    /**
     * Returns null, and usePresenter returns false, so requests here go straight through
     * HomeOneModel and HttpManager instead of a presenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean usePresenter() {
        return false;
    }

    //加载轮播图数据
    private void loadBanners() {
        // Only onSuccess is overridden, and a response whose isSuccess is false leaves the banner
        // as it was.
        HomeOneModel model = new HomeOneModel();
        HttpManager.getInstance().subscribe(model.getAdv(UserUtils.getUserId()), new HttpObserver2<HttpResult>() {
            @Override
            protected void onSuccess(HttpResult data) {
                if (data.isSuccess()) {
                    // This replaces the field, not the list's contents. onResume reads whatever list
                    // the field holds when it runs; the delayed task below keeps this load's count.
                    bannerList = data.parseList(CommonAdv.class);
                    // A missing or empty list hides the whole banner instead of showing an empty
                    // pager.
                    if (bannerList == null || bannerList.size() < 1) {
                        bannerViewPager.setVisibility(View.GONE);
                    } else {
                        bannerViewPager.setVisibility(View.VISIBLE);
                        // A new adapter is built for each response rather than reusing the
                        // placeholder created in initView.
                        bannerAdapter = new HomeOneBannerAdapter(getActivity());
                        bannerAdapter.setData(bannerList);
                        bannerViewPager.setAdapter(bannerAdapter);
                        bannerViewPager.refresh();
                        final int count = bannerList.size();
                        Handler handler = new Handler();
                        // Auto-scroll starts after a 4000 delay, with looping only for two or more
                        // banners: one banner gives setInfiniteLoop(false) and three give true.
                        // The same 4000 is used as the auto-scroll interval.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bannerViewPager.setInfiniteLoop(count > 1);
                                bannerViewPager.setAutoScroll(4000);
                            }
                        }, 4000);
                    }
                }
            }
        });
    }


    //加载咨询数据
    private void loadNews(final int page, int pid) {
        Logger.d("page:" + page + "--p_id:" + pid);
        HomeOneModel model = new HomeOneModel();
        // Unlike the banner request, this observer is given the refresh layout, the main adapter
        // and the loading view.
        HttpManager.getInstance().subscribe(model.get_recommend_0612(UserUtils.getUserId(), page, pid), new HttpObserver2<HttpResult>(refreshLayout, superAdapter, loadingView) {
            @Override
            protected void onSuccess(HttpResult data) {
                if (data.isSuccess()) {
                    List<HomeNewsData> dataList = data.parseList(HomeNewsData.class);

                    List<HomeNewsData> topList = new ArrayList<>();
                    List<HomeNewsData> list = new ArrayList<>();
                    // Splits the response on getIf_top: items with value 1 go to the header's
                    // pinned list and every other value goes to the main list, so 5 items with 2
                    // flagged give 2 and 3.
                    for (HomeNewsData temp : dataList) {
                        if (temp.getIf_top() == 1) {
                            topList.add(temp);
                        } else {
                            list.add(temp);
                        }
                    }
                    // Only a request with both page and pid nonzero appends pinned items.
                    // refreshData's loadNews(0, 0) replaces them, so a refresh drops old pinned
                    // rows. Load-more with page 2 and pid 15 appends, while page 2 with pid 0
                    // replaces.
                    if (page != 0 && pid != 0) {
                        topAdapter.addData(topList);
                    } else {
                        topAdapter.setNewData(topList);
                    }

                    // nextPid is stored first because it is also passed to setPageData, which
                    // fills the main adapter and returns the page for the next load-more.
                    nextPid = data.getIntPid();
                    nextPage = AdapterUtils.setPageData(superAdapter, list, page, nextPid);
                }
            }
        });
    }


    /**
     * The two requests run independently, so their responses may arrive in either order.
     */
    public void refreshData() {
        loadBanners();
        loadNews(0, 0);
    }

    /**
     * The null check covers a pause before initView has found the pager.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (bannerViewPager != null) {
                bannerViewPager.disableAutoScroll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts auto-scroll only when the list from the last banner response has items; the
     * infinite-loop setting is not reapplied here.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (bannerViewPager != null) {
                if (bannerList != null && bannerList.size() > 0) {
                    bannerViewPager.setAutoScroll(4000);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    protected void initView(View v) {
        // For example, a screen width of 1000 gives (int)(1000 × 0.42666668) = 426, and 64dp
        // converted to pixels is then subtracted.
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        bannerHeight = (int) (screenWidth * 0.42666668f) - CommonUtils.dp2px(getActivity(), 64f);
        virtualLayoutManager = new VirtualLayoutManager(mContext);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        virtualLayoutManager.setInitialPrefetchItemCount(20);

        refreshLayout.setRefreshHeader(new HZBHeaderView(getActivity()));
        // Both the pull gesture and startRefresh end up here, so refreshData is the one entry
        // point for reloading.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });

        //顶部轮番图
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.head_home_one, (ViewGroup) mRecyclerView.getParent(), false);
        RecyclerView recyclerView = headerView.findViewById(R.id.zhiding_mine_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
        });
        topAdapter = new HomeTopAdapter();
        recyclerView.setAdapter(topAdapter);
        bannerViewPager = headerView.findViewById(R.id.home_banner_viewpager);

        // A placeholder adapter gives the pager an adapter before any banner data arrives;
        // loadBanners replaces it.
        bannerAdapter = new HomeOneBannerAdapter(getActivity());
        bannerViewPager.setPageTransformer(false, new UltraScaleTransformer());
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.initIndicator();

        // 初始化indicator
        int dp_1 = CommonUtils.dp2px(getActivity(), 1f);
        // Integer.MAX_VALUE as an ARGB color is 0x7FFFFFFF, which is white at about half opacity,
        // so inactive dots look dimmed beside the opaque white focused dot. Sizes scale from one
        // dp: a 2dp radius, and 8dp spacing and bottom margin.
        bannerViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(Integer.MAX_VALUE)
                .setRadius(dp_1 * 2)
                .setIndicatorPadding(dp_1 * 8)
                .setMargin(0, 0, 0, dp_1 * 8);
        bannerViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        bannerViewPager.getIndicator().build();

        // 通过反射替换 ViewPager 的 Scroller 以调整翻页速度
        try {
            // "mScroller" is the private field inside ViewPager. If the lookup or assignment
            // fails, the exception is printed and the pager keeps its default scroller and speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getActivity(), new AccelerateInterpolator());
            mScroller.set(bannerViewPager.getViewPager(), scroller);
            scroller.setScrollDuration(400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Built with a null list; the header and the load-more listener are attached after the
        // adapter is set on the RecyclerView.
        superAdapter = new SuperAdapter(getActivity(), null, SuperAdapter.MODE_COMPACT);
        mRecyclerView.setAdapter(superAdapter);
        superAdapter.addHeaderView(headerView);
        // Each load-more reuses the page and pid saved from the previous news response.
        superAdapter.getLoadMoreModule().setOnLoadMoreListener(new com.chad.library.adapter.base.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNews(nextPage, nextPid);
            }
        });

        scrollTracker = new RecyclerPreloader(true);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Held as fields of the listener, so the last positions persist between callbacks.
            int firstVisibleItem;
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollTracker.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                offsetToStart = virtualLayoutManager.getOffsetToStart();

                firstVisibleItem = virtualLayoutManager.findFirstVisibleItemPosition();
                lastVisibleItem = virtualLayoutManager.findLastVisibleItemPosition();
                // The last argument is the span of visible positions, so first 3 and last 7 pass
                // 4.
                scrollTracker.onScrolled(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
            }
        });
        // initLoadingView has to run before loadingView is used here and before any loadNews call
        // hands it to the observer.
        initLoadingView();

        loadingView.setLoadingImageSrc(R.drawable.icon_no_data);
        superAdapter.setEmptyView(loadingView);
    }

    @Override
    protected void startRefresh() {
        // Starts the refresh animation, which fires the listener set in initView and so calls
        // refreshData.
        refreshLayout.autoRefresh();
    }
}
