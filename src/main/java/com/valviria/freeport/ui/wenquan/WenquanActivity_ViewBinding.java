/*
 * Binds WenquanActivity's refresh layout and list view by id, casting each to its widget type.
 * unbind() nulls both fields and throws if called a second time.
 */
package com.valviria.freeport.ui.wenquan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WenquanActivity_ViewBinding implements Unbinder {
    private WenquanActivity target;

    @UiThread
    public WenquanActivity_ViewBinding(WenquanActivity target, View source) {
        this.target = target;

        // A lookup fails, with the field named in the message, if an id is missing or the type
        // differs.
        target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WenquanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swl = null;
        target.rv = null;
    }
}
