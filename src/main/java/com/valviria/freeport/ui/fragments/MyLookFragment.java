/*
 * Shows the user's browsing history as a tabbed pager of MyAllFragment pages keyed by
 * "user_view_*" tab values, with a MagicIndicator strip above it, and handles clearing that
 * history. initView first calls onLazyLoadContent, which runs setupViewPager. That method builds
 * the pages, sets the FragAdapter and builds the indicator in initContent. It then adds a page
 * listener that bolds the selected title through currentPosition and indicatorAdapter. initView
 * next subscribes to "right" events on RxBusHelper; each event opens a confirm dialog, and
 * confirming sends an emptyView request and, on status 200, posts "Emptying" on the bus. onDestroy
 * unregisters the "right" subscription.
 */
package com.valviria.freeport.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HttpResult;
import com.valviria.freeport.util.RxBusHelper;
import com.valviria.freeport.util.ToastUtils;
import com.valviria.freeport.util.UserUtils;
import com.valviria.freeport.util.DialogUtils;
import com.valviria.freeport.network.BaseObserver;
import com.valviria.freeport.network.HttpManager;
import com.valviria.freeport.network.HttpObserver;
import com.valviria.freeport.mvp.model.LogViewModel;
import com.valviria.freeport.ui.adapters.FragAdapter;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.base.BasePresenter;
import com.valviria.freeport.widget.NoScrollViewPager;
import com.valviria.freeport.widget.titles.ColorFlipPagerTitleView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的--浏览历史
 */

public class MyLookFragment extends BaseFragment {
    @BindView(R.id.mViewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;
    private List<BaseFragment> fragments = new ArrayList<>();
    private String[] titles;
    private FragAdapter pagerAdapter;
    /**
     * Reassigned on every getTitleView call, so it holds only the most recently built title.
     */
    private SimplePagerTitleView titleView;
    private int currentPosition;//当前位置
    /**
     * Set inside initContent and called from the page listener, so it stays null until initContent
     * has run.
     */
    public CommonNavigatorAdapter indicatorAdapter;
    /**
     * Registered in initView under the "right" key and handed back under the same key in
     * onDestroy.
     */
    public Observable<String> subscription;//消息订阅者

    @Override
    protected void initData() {
        titles = new String[]{"全部"};
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same "right" key as the register call in initView, so RxBusHelper can match
        // this observable.
        RxBusHelper.getInstance().unregister("right", subscription);//解绑
    }

    private void setupViewPager() {
        // With one title only the i == 0 branch runs, and the single page receives
        // "user_view_all"; the other branches would apply to a second and third title.
        for (int i = 0; i < titles.length; i++) {
            BaseFragment fragment = new MyAllFragment();
            Bundle bundle = new Bundle();
            bundle.putString("user_id", UserUtils.getUserId());
            if (i == 0) {
                bundle.putString("tab", "user_view_all");
            } else if (i == 1) {
                bundle.putString("tab", "user_view_live");
            } else if (i == 2) {
                bundle.putString("tab", "user_view_question");
            }
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        pagerAdapter = new FragAdapter(getChildFragmentManager(), fragments);
        mViewPager.setOffscreenPageLimit(2);//缓存页面
        mViewPager.setAdapter(pagerAdapter);
        // Builds the indicator before the listener below is added, so indicatorAdapter is not null
        // when onPageSelected uses it.
        initContent();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stored before the refresh so getTitleView bolds the newly selected index.
                currentPosition = position;
                indicatorAdapter.notifyDataSetChanged();//刷新标题
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initContent() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        // Kept in indicatorAdapter in the same expression for the page listener's refresh calls.
        commonNavigator.setAdapter(indicatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // dip2px turns dp into pixels for the current screen, e.g. a 3dp line height at
                // density 3.0 gives 9px; MODE_EXACTLY fixes the line width at 17dp.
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
                titleView = new ColorFlipPagerTitleView(context);
                titleView.setText(titles[index]);
                // Boldness is fixed when the view is built, so a change of selection only shows
                // after the adapter rebuilds the titles.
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
                        // Switches pages without the slide animation; index is the tapped tab's
                        // position.
                        mViewPager.setCurrentItem(index, false);
                    }
                });
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void onLazyLoadContent() {
        setupViewPager();
    }

    @Override
    protected void initView(View view) {
        onLazyLoadContent();
        //收到"right"事件时提示清空浏览历史
        subscription = RxBusHelper.getInstance().register("right", String.class);
        subscription.subscribe(new BaseObserver<String>() {
            @Override
            protected void onEvent(String s) {

                //提示是否确认清空除历史
                DialogUtils.showConfirmDialog(mContext, "", "确认清空所有浏览历史？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the confirm button clears the history.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Passes the emptyView request for the current user id and an empty
                            // string to HttpManager, together with this observer.
                            HttpManager.getInstance().subscribe(new LogViewModel().emptyView(UserUtils.getUserId(), ""), new HttpObserver<HttpResult>(false) {
                                @Override
                                protected void _onNext(HttpResult result) {
                                    // The server message is shown whatever the status; only status
                                    // 200 broadcasts "Emptying" with "1", so other listeners on
                                    // the bus can react to the cleared history.
                                    ToastUtils.show(mContext, result.getMessage());
                                    if (result.getStatus() == 200) {
                                        RxBusHelper.getInstance().post("Emptying", "1");
                                    }
                                }

                                // These overrides are empty, so this request keeps no Disposable
                                // here and does nothing on error or for the dialog hooks.
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                protected void _onError() {
                                }

                                @Override
                                protected void _dialogDismiss() {
                                }

                                @Override
                                protected void _showDialog() {
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.inc_viewpager_indicator;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is supplied; all work here happens in initView and its callbacks.
        return null;
    }

    @Override
    protected void onLazyLoad() {

    }
}
