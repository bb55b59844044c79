/*
 * Shows a paged, pull-to-refresh list of items for one category, topped by a banner of adverts.
 * When the category has sub-indexes, a horizontal row of tag buttons sits above the list and
 * filters it. initData reads the category id and HomeIndexInfo from the arguments built by
 * newInstance, and initView builds the tag row, the list adapter and the banner header. A refresh
 * reloads the adverts and the first page, while load-more sends the page and pid stored from the
 * last reply. Clicking a tag stores its id and triggers a refresh.
 */
package com.valviria.freeport.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.CommonAdv;
import com.valviria.freeport.bean.FragmentPlace;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.RecyclerPreloader;
import com.valviria.freeport.util.AdapterUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.mvp.model.CommonModel;
import com.valviria.freeport.mvp.model.HomeOneModel;
import com.valviria.freeport.ui.adapters.SuperAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.home.HomeOneBannerAdapter;
import com.valviria.freeport.widget.MyUltraViewPager;
import com.valviria.freeport.widget.TitleBar;
import com.valviria.freeport.widget.ViewPagerScroller;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tmall.ultraviewpager.UltraViewPager;
import com.tmall.ultraviewpager.transformer.UltraScaleTransformer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeCategoryFragment extends BaseFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Next page to request. It starts at 0 and, after each successful load, is replaced by the
     * value AdapterUtils.setPageData returns.
     */
    private int page = 0;
    /**
     * pid from the last reply, sent back with the next load-more request; a refresh sends 0
     * instead.
     */
    private int currentPid;
    private String categoryId;
    private SuperAdapter adapter;
    private RecyclerPreloader preloader;
    private VirtualLayoutManager layoutManager;
    @BindView(R.id.swl)
    SmartRefreshLayout swl;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    private TagAdapter tagAdapter;
    /**
     * Id of the checked tag, sent as a filter with every list request. initView sets it to the
     * first sub-index id, or to an empty string when there are no sub-indexes, and tag clicks
     * change it.
     */
    private String selectedTagId;

    private HomeIndexInfo indexInfo;

    /**
     * initData reads category_id and indexInfo back under these same keys, so renaming a key here
     * needs the same change there.
     */
    public static HomeCategoryFragment newInstance(String categoryId, HomeIndexInfo homeIndexInfo, FragmentPlace place) {
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("category_id", categoryId);
        bundle.putSerializable("place", place);
        bundle.putSerializable("indexInfo", homeIndexInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The requested page is captured by the callback and handed to AdapterUtils.setPageData
     * together with the reply's list and pid. The value it returns is stored as the next page to
     * request.
     */
    private void loadCategoryData(final int page, int pid) {
        HttpManager.getInstance().subscribe(
                new CommonModel().getlistCategorydata(UserUtils.getUserId(), page, pid, categoryId,selectedTagId,0),
                new HttpObserver2<HttpResult>(swl, adapter, loadingView) {
                    @Override
                    protected void onSuccess(HttpResult httpResult) {
                        List<HomeNewsData> list = httpResult.parseList(HomeNewsData.class);
                        // currentPid is updated first because the next line passes it to
                        // setPageData.
                        currentPid = httpResult.getIntPid();
                        HomeCategoryFragment.this.page = AdapterUtils.setPageData(adapter, list, page, currentPid);
                    }
                });
    }

    /**
     * Starts empty, so onResume's size check fails until adverts load; each successful loadAdv
     * replaces it.
     */
    private List<CommonAdv> advList = new ArrayList();

    private void loadAdv() {
        HttpManager.getInstance().subscribe(new HomeOneModel().getAdv(UserUtils.getUserId()), new HttpObserver2<HttpResult>() {

            @Override
            protected void onSuccess(HttpResult httpResult) {

                if (httpResult.isSuccess()) {
                    advList = httpResult.parseList(CommonAdv.class);

                    // A null or empty list hides the banner header instead of showing an empty
                    // pager.
                    if (advList == null || advList.size() < 1) {
                        bannerViewPager.setVisibility(View.GONE);
                    } else {

                        bannerAdapter = new HomeOneBannerAdapter(getActivity());
                        bannerAdapter.setData(advList);
                        bannerViewPager.setAdapter(bannerAdapter);
                        bannerViewPager.refresh();
                        Handler handler = new Handler();
                        // Looping and auto-scroll start 4000 ms later. Looping is turned on only
                        // with at least two adverts, since a single page has nothing to cycle to.
                        // The 4000 given to setAutoScroll is the interval between pages.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                bannerViewPager.setInfiniteLoop(advList.size() > 1);

                                bannerViewPager.setAutoScroll(4000);
                            }
                        }, 4000);
                    }

                }
            }
        });
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    /**
     * A missing "indexInfo" argument leaves indexInfo null. initView's title and tag code is
     * wrapped in try blocks and null checks to cope with that.
     */
    @Override
    protected void initData() {
        categoryId = getArguments().getString("category_id");
        indexInfo = (HomeIndexInfo) getArguments().getSerializable("indexInfo");
    }

    public void loadMore() {
        loadCategoryData(page, currentPid);
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{R.mipmap.tab_category_selected, R.mipmap.tab_category_normal};
    }


    private MyUltraViewPager bannerViewPager;
    private View bannerView;
    private HomeOneBannerAdapter bannerAdapter;

    /**
     * Stops the banner turning pages while the fragment is paused. bannerViewPager stays null
     * until initView has run.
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

    @Override
    public void onResume() {
        super.onResume();
        try {

            // Auto-scroll restarts only after adverts have loaded, so an empty banner is not
            // scrolled.
            if (bannerViewPager != null && advList != null && advList.size() > 0) {
                bannerViewPager.setAutoScroll(4000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView(View view) {
        initTitleBar(titleBar);

        // getName on a null indexInfo throws; the catch leaves the title unset instead of failing
        // the view setup.
        try {
            titleBar.setCenterText(indexInfo.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            if (indexInfo != null && indexInfo.getSub_index() != null && indexInfo.getSub_index().size() > 0) {
                rv_tag.setVisibility(View.VISIBLE);
                rv_tag.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false));
                tagAdapter = new TagAdapter();
                rv_tag.setAdapter(tagAdapter);
                // The first sub-index is selected by default, so the very first request is already
                // filtered by it.
                tagAdapter.setNewData(indexInfo.getSub_index());
                selectedTagId = indexInfo.getSub_index().get(0).getId();
            } else {
                rv_tag.setVisibility(View.GONE);
                selectedTagId = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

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
        // A refresh reloads the adverts and restarts the list from page 0 with pid 0, discarding
        // the stored paging position.
        swl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAdv();
                loadCategoryData(0, 0);
            }
        });
        onViewInitialized();

        // The header is inflated against rv's parent for its layout params but not attached,
        // because false is passed. It joins the list as the adapter's header further down.
        bannerView = LayoutInflater.from(mContext).inflate(R.layout.head_category_banner, (ViewGroup) rv.getParent(), false);
        bannerViewPager = bannerView.findViewById(R.id.banner_view_pager);
        bannerAdapter = new HomeOneBannerAdapter(getActivity());
        bannerViewPager.setPageTransformer(false, new UltraScaleTransformer());
        bannerViewPager.setAdapter(bannerAdapter);
        bannerViewPager.initIndicator();

        // dp1 is one dp in pixels, and the indicator radius, padding and bottom margin are built
        // from it. For example, if dp1 is 3, the radius is 6 and the padding and bottom margin are
        // each 24.
        int dp1 = CommonUtils.dp2px(getActivity(),1.0F);
        bannerViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.WHITE)
                .setNormalColor(Integer.MAX_VALUE)
                .setRadius(2 * dp1)
                .setIndicatorPadding(8 * dp1)
                .setMargin(0, 0, 0, 8 * dp1);

        bannerViewPager.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        bannerViewPager.getIndicator().build();

        // swap in a custom scroller so the banner page change can be slowed down
        try {
            Field mScroller;
            // mScroller is a private field of ViewPager, reached by reflection. If it is missing
            // or inaccessible, the catch keeps the default scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(getActivity(), new AccelerateInterpolator());
            mScroller.set(bannerViewPager.getViewPager(), scroller);
            scroller.setScrollDuration(400);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With header-with-empty enabled, the banner header stays visible while the loading view
        // is shown as the empty view.
        adapter.addHeaderView(bannerView);
        adapter.setEmptyView(loadingView);

        adapter.setHeaderWithEmptyEnable(true);

    }

    /**
     * autoRefresh runs the refresh listener set in initView. swl is null before the views are
     * bound, so the call is skipped then.
     */
    @Override
    protected void startRefresh() {
        if (swl != null) {
            swl.autoRefresh();
        }
    }

    /**
     * An inner class, so it can read and change the fragment's selectedTagId; each row's root view
     * is a RadioButton.
     */
    public class TagAdapter extends BaseQuickAdapter<HomeIndexInfo.SubIndex, BaseViewHolder> {

        public TagAdapter() {
            super(R.layout.item_home_category_tag);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeIndexInfo.SubIndex item) {

            ((RadioButton) helper.itemView).setText(item.getName());

            // A row is checked only when its id equals a non-empty selectedTagId. Every row is
            // rebound after each click, so only the matching row stays checked.
            if (!CommonUtils.isEmpty(selectedTagId) && item.getId().equals(selectedTagId)) {
                ((RadioButton) helper.itemView).setChecked(true);
            } else {

                ((RadioButton) helper.itemView).setChecked(false);

            }

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click stores the tag and rebinds every row to move the check mark. It then
                    // refreshes, which reloads the adverts and page 0 with the new filter.
                    selectedTagId = item.getId();
                    notifyDataSetChanged();
                    startRefresh();
                }
            });
        }
    }
}
