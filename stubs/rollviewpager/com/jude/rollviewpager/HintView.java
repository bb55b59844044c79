// Stand-in for RollViewPager HintView: the page indicator a RollPagerView drives.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length, int gravity);

    void setCurrent(int current);
}
