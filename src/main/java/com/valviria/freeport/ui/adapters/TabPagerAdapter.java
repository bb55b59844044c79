/*
 * Adds page titles to FragAdapter: position i shows titles.get(i), so the titles list must be at
 * least as long as the fragment list.
 */
package com.valviria.freeport.ui.adapters;

import androidx.fragment.app.FragmentManager;

import com.valviria.freeport.ui.base.BaseFragment;

import java.util.List;

/** Pages with titles (the home and video top tabs). */
public class TabPagerAdapter extends FragAdapter {
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
