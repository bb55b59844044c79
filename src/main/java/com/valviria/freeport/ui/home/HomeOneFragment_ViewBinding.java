/*
 * Binds and clears HomeOneFragment's two view fields. The constructor looks up the RecyclerView
 * and the refresh layout by id in the given root view and assigns them, and unbind sets both back
 * to null.
 */
package com.valviria.freeport.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeOneFragment_ViewBinding implements Unbinder {
    private HomeOneFragment target;

    @UiThread
    public HomeOneFragment_ViewBinding(HomeOneFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneFragment target = this.target;
        // A second unbind throws because the target is cleared on the first call; the local copy
        // keeps the fragment reachable while its fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
