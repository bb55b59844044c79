/*
 * Looks up the title bar, tag list, refresh layout and item list in a HomeCategoryFragment's
 * layout and assigns them to its fields. This binding sets no click listeners, so unbind only
 * nulls the four fields.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeCategoryFragment_ViewBinding implements Unbinder {
    private HomeCategoryFragment target;

    @UiThread
    public HomeCategoryFragment_ViewBinding(HomeCategoryFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is absent or has
        // a different view type, so the layout must contain all four views.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.rv_tag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'rv_tag'", RecyclerView.class);
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rv_tag = null;
        target.swl = null;
        target.rv = null;
    }
}
