/*
 * ViewPager that, once start has been called, moves to the next page every 3 seconds and wraps
 * from the last page back to the first. The running flag records the start, so reattaching to a
 * window resumes the cycle, while detaching removes the pending callback. When the height is not
 * fixed, it is measured as half the given width.
 */
package com.valviria.freeport.widget.bannar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Picture pager that turns to the next page every few seconds once started. Height: half the width unless fixed. */
public class Banner extends ViewPager {
    private static final long INTERVAL = 3000;
    private boolean running;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            // The modulo wraps around, so with 4 pages page 3 goes to 0. With 0 or 1 pages nothing
            // moves, but the task still reposts itself.
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count, true);
            postDelayed(this, INTERVAL);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdapter(ImageBannerAdapter<?> adapter) {
        setAdapter(adapter);
    }

    public void start() {
        // Removing the callback first keeps repeated start calls from stacking several timers that
        // would advance faster.
        removeCallbacks(next);
        running = true;
        postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) start();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // A 1080 px wide spec gives a 540 px height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec) / 2, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
