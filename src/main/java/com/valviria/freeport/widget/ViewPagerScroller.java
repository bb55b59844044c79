/*
 * Scroller that ignores the duration a caller passes and uses its own, 250 ms unless
 * setScrollDuration changes it. A ViewPager holding it therefore animates every page change over
 * that fixed time.
 */
package com.valviria.freeport.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** Scroller put into a ViewPager so that page changes take a set time. */
public class ViewPagerScroller extends Scroller {
    private int duration = 250;

    public ViewPagerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
        // The requested duration is dropped in favour of the stored one.
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form also gets the stored duration instead of Scroller's default.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
