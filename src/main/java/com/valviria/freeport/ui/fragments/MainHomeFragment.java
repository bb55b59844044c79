/*
 * Builds the home screen's top tab strip and pager: a fixed 推荐 page always comes first, followed
 * by one page per index entry taken from the cache, the server or the home config fallback.
 * initView calls initTabData, which builds the tabs at once when the cache has entries and then
 * always requests fresh entries. The response is cached, and it builds tabs only while
 * indexInfoList is still empty. initTabs fills the shared titles and fragments lists in step,
 * hands them to the pager adapter, then initMagicIndicator wires the indicator strip to the pager.
 * A dialog, created on first use, lists the same entries and jumps to the matching page.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.FragmentPlace;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.bean.home.HomeIndexInfo;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver2;
import com.valviria.freeport.util.CacheUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.util.FragmentFactory;
import com.valviria.freeport.util.AnalyticsUtils2;
import com.valviria.freeport.util.event.EventMessage;
import com.valviria.freeport.mvp.model.HomeOneModel;
import com.valviria.freeport.ui.adapters.TabPagerAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.ui.home.HomeOneFragment;
import com.valviria.freeport.ui.search.SearchActivity;
import com.valviria.freeport.widget.dialog.ChooseTopTabDialog;
import com.valviria.freeport.widget.titles.HomePagerTitleView;

import com.orhanobut.logger.Logger;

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

/*
* 首页
* */
public class MainHomeFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    /**
     * Page titles, kept index-aligned with fragments: entry i of indexInfoList sits at index i + 1
     * in both lists, after 推荐 at index 0.
     */
    private List<String> titles;
    /**
     * Created in initFragmentList. initTabData adds to it, so it must exist before initView runs.
     */
    private List<BaseFragment> fragments;

    @BindView(R.id.fl_status)
    FrameLayout mFL_status;

    @BindView(R.id.fl_top)
    LinearLayout mLL_top;

    @BindView(R.id.iv_search)
    ImageView iv_search;

    @BindView(R.id.tv_search)
    TextView tv_search;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Handles both the search bar and the tab-chooser button; ButterKnife routes each click here
     * through the generated binding.
     */
    @OnClick({R.id.rl_search, R.id.iv_search_tab})
    void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_search) {
            try {
                // Analytics runs inside its own try so a failure there cannot stop the search
                // screen from opening.
                AnalyticsUtils2.onEvent(getActivity(),"首页搜索","");
            } catch (Exception e) {
                e.printStackTrace();
            }
            startActivity(new Intent(mContext, SearchActivity.class).putExtra("type", 0));
        } else if (id == R.id.iv_search_tab) {
            try {
                // Before any index list is known there is nothing to choose from, so the click is
                // ignored.
                if (indexInfoList==null)return;
                // The dialog is created once and reused, so its adapter keeps the list instance it
                // got here; later clicks do not reload data into it.
                if (chooseTopTabDialog==null) {
                    chooseTopTabDialog = new ChooseTopTabDialog(getActivity());
                    chooseTopTabDialog.getAdapter().setNewData(indexInfoList);
                    chooseTopTabDialog.getAdapter().setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            try {
                                // the first tab is the fixed recommendation tab
                                mViewPager.setCurrentItem(position + 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Dismisses after the page switch so one tap both selects and closes.
                            chooseTopTabDialog.dismiss();
                        }
                    });
                }
                chooseTopTabDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set by initTabs; the pager holds the same fragments and titles list instances.
     */
    private TabPagerAdapter tabPagerAdapter;
    private CommonNavigator commonNavigator;
    private CommonNavigatorAdapter navigatorAdapter;

    private ChooseTopTabDialog chooseTopTabDialog;

    /**
     * Always requests the index list and caches the raw data for later launches. It builds tabs
     * only while indexInfoList is empty, so a cached list already shown is never rebuilt. For
     * example, with 3 cached entries the tabs appear at startup and a 4-entry response is only
     * saved.
     */
    private void loadIndexInfo() {
        // The observer gets no loading view, so the cached tabs stay visible while this request
        // runs.
        HttpManager.getInstance().request(new HomeOneModel().get_index_info_type(), new HttpObserver2<HttpResult>(

        ) {
            @Override
            protected void onSuccess(HttpResult result) {
                if (result.isSuccess()) {
                    CacheUtils.saveIndexInfo(result.getData());
                    if (indexInfoList == null || indexInfoList.size() < 1) {
                        indexInfoList = result.parseList(HomeIndexInfo.class);
                        initTabs();
                    }
                } else {
                    // A failed result still builds tabs when none exist yet; initTabs then falls
                    // back to the home config entries.
                    if (indexInfoList == null || indexInfoList.size() < 1) {
                        initTabs();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network error takes the same fallback path, so the screen always ends up with
                // at least the 推荐 page.
                if (indexInfoList == null || indexInfoList.size() < 1) {
                    initTabs();
                }
            }
        });
    }

    /**
     * Shared by tab building and the chooser dialog; null until the cache, server or config
     * supplies entries.
     */
    private List<HomeIndexInfo> indexInfoList;

    /**
     * Starts titles with 推荐 and adds its HomeOneFragment to fragments, so the fixed page is always
     * index 0 before any server tabs are appended.
     */
    private void initTabData() {
        titles = new ArrayList<>();
        titles.add("推荐");
        fragments.add(new HomeOneFragment());
        try {
            // If the cache returns null, the log line throws and the catch absorbs it. The list
            // then stays null and the check below skips the early build.
            indexInfoList = CacheUtils.getIndexInfoList();
            Logger.d("homeIndexInfoList:缓存" + indexInfoList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Showing cached tabs right away avoids an empty pager while the network request is
        // pending.
        if (indexInfoList != null && indexInfoList.size() > 0) {
            initTabs();
        }
        loadIndexInfo();
    }

    private void initMagicIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.5f);
        // Leaves 70dp of padding at the right end of the scrolling title strip.
        commonNavigator.setRightPadding(CommonUtils.dp2px(getActivity(), 70));

        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads titles at the time the navigator asks, so it reflects everything initTabs
                // appended before this adapter was set.
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 17dp width set below instead of
                // matching the title width.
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
                // position indexes titles directly, which works because the navigator count is
                // titles.size().
                titleView.setText(titles.get(position));
                int padding = CommonUtils.dp2px(context, 14);
                int paddingRight = CommonUtils.dp2px(context, 14);
                titleView.setPadding(padding, 0, paddingRight, 0);
                titleView.setNormalColor(0xB2464646);
                titleView.setSelectedColor(0xFF464646);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Title i maps to pager page i because titles and fragments were filled in
                        // the same order.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return titleView;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator; the pager
        // adapter is already set by initTabs when this runs.
        ViewPagerHelper.bind(magicIndicator, mViewPager);

    }

    /**
     * Appends the server tabs after 推荐, so it must run at most once. If the config fallback is
     * also empty, the pager still gets one page. titles.get(0) cannot fail because initTabData always
     * adds 推荐 first.
     */
    private void initTabs() {
        if (indexInfoList == null || indexInfoList.size() < 1) {
            // Uses getHomeConfig() without a null check, so the home config must be available
            // whenever neither the cache nor the server gave entries.
            indexInfoList = CacheUtils.getHomeConfig().getIndex();
        }
        if (indexInfoList != null && indexInfoList.size() > 0)
            for (int i = 0; i < indexInfoList.size(); i++) {
                HomeIndexInfo indexInfo = indexInfoList.get(i);
                titles.add(indexInfo.getName());
                // FragmentFactory picks the page type for each entry; FragmentPlace.TOP marks it
                // as a top-tab page.
                BaseFragment fragment = FragmentFactory.create(indexInfo, FragmentPlace.TOP);
                fragments.add(fragment);
            }
        tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);
        mViewPager.setAdapter(tabPagerAdapter);
        // Logs the first title, which is always 推荐.
        AnalyticsUtils2.onEvent(getActivity(),"首页顶部tab",titles.get(0));
        initMagicIndicator();
        try {
            // Selects 推荐 explicitly after the adapter and indicator are in place.
            mViewPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int[] getTabIcons() {
        // Selected icon first, normal icon second.
        return new int[]{R.mipmap.icon_home_selected, R.mipmap.icon_home_normal};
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
        // Forwards results to every page in the list, including pages that are not currently
        // shown.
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
        // The status bar is translucent, so this spacer's minimum height equals the status bar
        // height and pushes the top bar below it.
        mFL_status.setMinimumHeight(CommonUtils.getStatusBarHeight(getActivity()));
        initTabData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_home_main;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the network call is made directly from this fragment.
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
