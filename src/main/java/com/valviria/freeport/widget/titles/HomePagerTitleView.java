/*
 * Tab title that grows from 15 to 18 sp when selected and shrinks back when deselected. Fake bold
 * is applied on selection only when setBold(true) was called.
 */
package com.valviria.freeport.widget.titles;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** Home tab title: larger and (with setBold) bold while selected. */
public class HomePagerTitleView extends SimplePagerTitleView {
    private boolean bold;

    public HomePagerTitleView(Context context) {
        super(context);
        setTextSize(15);
    }

    public void setBold(boolean bold) {
        // Takes effect on the next onSelected; a title that is already selected keeps its current
        // weight.
        this.bold = bold;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        getPaint().setFakeBoldText(bold);
        setTextSize(18);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Bold is cleared here whatever the flag is, so unselected tabs are always regular.
        getPaint().setFakeBoldText(false);
        setTextSize(15);
    }
}
