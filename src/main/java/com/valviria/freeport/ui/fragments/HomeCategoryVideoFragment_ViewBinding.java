/*
 * Assigns the refresh layout and list from a HomeCategoryVideoFragment's layout to its fields, and
 * clears them again in unbind; no click listeners are set.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valviria.freeport.R;

public class HomeCategoryVideoFragment_ViewBinding implements Unbinder {
    private HomeCategoryVideoFragment target;

    @UiThread
    public HomeCategoryVideoFragment_ViewBinding(HomeCategoryVideoFragment target, View source) {
        this.target = target;

        // Both ids must exist with matching view types, or the lookup throws.
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCategoryVideoFragment target = this.target;
        // unbind works once: the target is cleared first, so a second call throws instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swl = null;
        target.rv = null;
    }
}
