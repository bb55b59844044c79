// Stand-in for MagicIndicator IPagerIndicator: the line (or other mark) under the selected title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The titles' bounds in the indicator's coordinates, one per page. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
