/*
 * Holds one grid entry of the mine page: a label, a resource id and the click handler to run. All
 * three fields are final and set only in the constructor, so an entry cannot change once built.
 */
package com.valviria.freeport.bean.category;

import android.view.View;

/** An entry of the "mine" page's grid. */
public class MineCategory {
    private final String name;
    private final int resId;
    private final View.OnClickListener listener;

    public MineCategory(String name, int resId, View.OnClickListener listener) {
        this.name = name;
        this.resId = resId;
        this.listener = listener;
    }

    public String getName() { return name; }
    public int getResId() { return resId; }
    public View.OnClickListener getListener() { return listener; }
}
