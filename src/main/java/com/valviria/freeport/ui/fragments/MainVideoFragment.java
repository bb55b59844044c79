/*
 * Builds the video screen's category tabs: initView starts an empty titles list and requests the
 * category list with the loading view attached. A successful response replaces indexInfoList and
 * makes initTabs create one HomeCategoryVideoFragment page per category. The indicator strip is
 * bound to the pager only after that. Unlike the home screen, there is no fixed first page and no
 * cache, so the pager has no pages until the response arrives.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.AnalyticsUtils2;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.mvp.model.HomeOneModel;
import com.valviria.freeport.ui.adapters.TabPagerAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.search.SearchActivity;
import com.valviria.freeport.widget.titles.HomePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 主页面的视频Fragment。
 * 这里没有使用MVP模式，presenter传入null
 */
public class MainVideoFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Filled only by initTabs, in the same order as fragments, so title i labels page i.
     */
    private List<String> titles;
    /**
     * Created by initFragmentList; each entry is one category page.
     */
    private List<BaseFragment> fragments;

    @BindView(R.id.fl_status)
    FrameLayout mFL_status;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Only the search bar is bound to a click handler here.
     */
    @OnClick({R.id.rl_search})
    void OnClick(View view) {
        if (view.getId() == R.id.rl_search) {
            try {
                AnalyticsUtils2.onEvent(getActivity(),"视频搜索","");
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(mContext, SearchActivity.class).putExtra("type", 0));
        }
    }

    private TabPagerAdapter tabPagerAdapter;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    private void loadCategories() {
        // Passes 1 to the index request and hands the fragment's loading view to the observer.
        HttpManager.getInstance().request(new HomeOneModel().get_index_info_type(1), new HttpObserver2<HttpResult>(getLoadingView()) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.isSuccess()) {
                    // The parsed list replaces any earlier one, then tabs are built from it. A
                    // result with isSuccess false builds nothing.
                    indexInfoList = result.parseList(HomeIndexInfo.class);
                    initTabs();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On error with no categories yet, initTabs still runs, giving an adapter with
                // zero pages and an empty indicator strip.
                if (indexInfoList == null || indexInfoList.size() < 1) {
                    initTabs();
                }
            }
        });
    }

    /**
     * Null until a successful response is parsed.
     */
    private List<HomeIndexInfo> indexInfoList;


    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        // getCount reads titles when the navigator builds, so it must be set after initTabs fills
        // the lists.
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 17.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_4d83f7));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.setBold(true);
                titleView.setText(titles.get(position));
                int padding = CommonUtils.dp2px(context, 14);
                int paddingRight = CommonUtils.dp2px(context, 14);
                titleView.setPadding(padding, 0, paddingRight, 0);
                // Same title styling as the home tab strip.
                titleView.setNormalColor(0xB2464646);
                titleView.setSelectedColor(0xFF464646);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so each title view's click handler keeps its own
                        // index.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets page swipes move the underline and update the selected title.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initTabs() {
        // An empty or null list skips the loop but still creates the adapter, so the pager and
        // indicator are set up with no pages.
        if (indexInfoList != null && indexInfoList.size() > 0)
            for (int i = 0; i < indexInfoList.size(); i++) {
                HomeIndexInfo indexInfo = indexInfoList.get(i);
                titles.add(indexInfo.getName());
                // Each page gets only its category id, so it loads its own videos from that id.
                HomeCategoryVideoFragment fragment = HomeCategoryVideoFragment.newInstance(indexInfo.getId());
                fragments.add(fragment);
            }
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(tabPagerAdapter);
        initMagicIndicator();
        try {
            // Selects the first category once the adapter and indicator are ready.
            mViewPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int[] getTabIcons() {
        return new int[]{R.mipmap.icon_video_selected, R.mipmap.icon_video_normal};
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initFragmentList() {
        fragments = new ArrayList<>();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to every category page, shown or not.
        for (BaseFragment fragment : fragments
        ) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onEventMessage(EventMessage event) {

    }

    @Override
    protected void initView(View contentView) {
        // Spacer sized to the status bar, which this fragment makes translucent.
        mFL_status.setMinimumHeight(CommonUtils.getStatusBarHeight(getActivity()));
        // titles must exist before the request completes, since initTabs appends to it.
        titles = new ArrayList<>();
        loadCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected boolean needsEventBus() {
        return true;
    }
}
