/*
 * Builds a tabbed pager of MyAllFragment pages with a MagicIndicator tab strip above it. Each page
 * gets the current user id and a "tab" key from the "user_collect_*" values. initData fills
 * titles. initView then runs setupViewPager, which creates the pages, installs the FragAdapter,
 * builds the indicator through setupMagicIndicator and finally adds a page listener. The listener
 * and the title views share currentPosition and indicatorAdapter: a page change records the
 * position and has the adapter rebuild the titles so only the selected one is bold.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valviria.freeport.R;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.ui.adapters.FragAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.NoScrollViewPager;
import com.valviria.freeport.widget.titles.ColorFlipPagerTitleView;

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
 * 我的--收藏
 */

public class MyCollectFragment extends BaseFragment {
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    /**
     * Tab labels; the length sets both how many pages are built and what the indicator's getCount
     * reports, so tabs and pages stay in step.
     */
    private String[] titles;
    private FragAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Index of the selected page, read by getTitleView to choose the bold title; it starts at 0,
     * matching the pager's first page.
     */
    private int currentPosition;
    /**
     * Assigned inside setupMagicIndicator and used by the page listener, so it stays null until
     * the indicator has been built.
     */
    public CommonNavigatorAdapter indicatorAdapter;

    @Override
    protected void initData() {
        titles = new String[]{"全部"};
    }

    private void setupViewPager() {
        // Needs titles from initData. With one title only the i == 0 branch runs, and the single
        // page gets "user_collect_all".
        for (int i = 0; i < titles.length; i++) {
            BaseFragment fragment = new MyAllFragment();
            Bundle bundle = new Bundle();
            // The id is read once here and fixed into the page's arguments when the page is
            // created.
            bundle.putString("user_id", UserUtils.getUserId());
            if (i == 0) {
                bundle.putString("tab", "user_collect_all");
            } else if (i == 1) {
                bundle.putString("tab", "user_collect_live");
            } else if (i == 2) {
                bundle.putString("tab", "user_collect_question");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on either side of the current one alive instead of rebuilding them
        // on each swipe.
        mViewPager.setOffscreenPageLimit(2);//页面缓存
        // Runs before the listener is added, so indicatorAdapter is set by the time onPageSelected
        // can call it.
        setupMagicIndicator();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Must be stored before the refresh below, because getTitleView compares each
                // index against it.
                currentPosition = position;
                indicatorAdapter.notifyDataSetChanged();//刷新标题，避免粗体样式错乱
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void setupMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        // The adapter is also kept in indicatorAdapter in the same expression, so the page
        // listener can later ask for the titles to be redrawn.
        commonNavigator.setAdapter(indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than the title's
                // width; dip2px converts dp to pixels, e.g. 17dp at density 2.0 gives 34px.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3.0D));
                indicator.setLineWidth(UIUtil.dip2px(context, 17.0D));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0D));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.colorPrimary));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                // Boldness is decided only when the view is built, which is why onPageSelected has
                // to rebuild all titles.
                if (currentPosition == index) {//粗体标题
                    titleView.getPaint().setFakeBoldText(true);
                } else {
                    titleView.getPaint().setFakeBoldText(false);
                }
                titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.textSecond));
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                titleView.setTextSize(14f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false jumps straight to the page without the slide animation; index is
                        // the final copy captured for this tab.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator, so the line and the title colors
        // follow swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initContent() {
        setupViewPager();
    }

    @Override
    protected void initView(View view) {
        initContent();
    }

    @Override
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_viewpager_indicator;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onLazyLoad() {

    }
}
