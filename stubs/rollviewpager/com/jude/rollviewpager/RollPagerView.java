// Stand-in for RollViewPager RollPagerView: a ViewPager with a hint view at the bottom and optional auto-play.
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class RollPagerView extends FrameLayout {
    private ViewPager viewPager;
    private PagerAdapter adapter;
    /**
     * No hint shows until setHintView is called; unlike RollViewPager, which gives a new pager a
     * default dot hint, this stub starts with none.
     */
    private View hintView;
    private final int[] hintPadding = new int[4];
    private int playDelay;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            initHint();
        }
    };

    /** Moves to the next page (wrapping) every playDelay ms while attached. */
    private final Runnable playTask = () -> {
        // Unlike RollViewPager, which skips a step when the user touched the pager within the last
        // delay, this stub turns the page on schedule whatever the touches.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
        schedulePlay();
    };

    public RollPagerView(Context context) { this(context, null); }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (hintView instanceof HintView) ((HintView) hintView).setCurrent(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        viewPager.setAdapter(adapter);
        initHint();
    }

    public void setHintView(HintView hint) {
        if (hintView != null) removeView(hintView);
        hintView = (View) hint;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.setMargins(hintPadding[0], hintPadding[1], hintPadding[2], hintPadding[3]);
        addView(hintView, lp);
        initHint();
    }

    /** Offsets the hint from the bottom edge (a negative bottom value pushes it out of view). */
    public void setHintPadding(int left, int top, int right, int bottom) {
        hintPadding[0] = left;
        hintPadding[1] = top;
        hintPadding[2] = right;
        hintPadding[3] = bottom;
        if (hintView != null) {
            ((LayoutParams) hintView.getLayoutParams()).setMargins(left, top, right, bottom);
            hintView.requestLayout();
        }
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedulePlay();
    }

    private void initHint() {
        if (hintView instanceof HintView && adapter != null) {
            ((HintView) hintView).initView(adapter.getCount(), Gravity.CENTER);
            ((HintView) hintView).setCurrent(viewPager.getCurrentItem());
        }
    }

    private void schedulePlay() {
        removeCallbacks(playTask);
        if (playDelay > 0 && isAttachedToWindow()) postDelayed(playTask, playDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
