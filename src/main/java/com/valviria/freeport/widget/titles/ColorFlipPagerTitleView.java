/*
 * Tab title that switches colour in one step instead of fading. A leaving tab keeps the selected
 * colour until it is half gone, and an entering tab takes it once half in.
 */
package com.valviria.freeport.widget.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** Tab title whose colour flips between normal and selected halfway through a page swipe. */
public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leavePercent of 0.4 keeps the selected colour; 0.5 and above gives the normal one.
        setTextColor(leavePercent >= 0.5f ? mNormalColor : mSelectedColor);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // Mirror rule for entering: 0.5 and above shows the selected colour.
        setTextColor(enterPercent >= 0.5f ? mSelectedColor : mNormalColor);
    }
}
