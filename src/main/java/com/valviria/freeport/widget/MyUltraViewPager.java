package com.valviria.freeport.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tmall.ultraviewpager.UltraViewPager;

/** The banner pager of the home and category headers; all behaviour is UltraViewPager's. */
public class MyUltraViewPager extends UltraViewPager {
    public MyUltraViewPager(Context context) {
        super(context);
    }

    public MyUltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
