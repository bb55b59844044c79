/*
 * Assigns DashiJiFragment's titleBar, swl and rv fields from views found by ID in the source view.
 * unbind sets them back to null, and a second call to unbind throws.
 */
package com.valviria.freeport.ui.dashiji;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DashiJiFragment_ViewBinding implements Unbinder {
  private DashiJiFragment target;

  @UiThread
  public DashiJiFragment_ViewBinding(DashiJiFragment target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the ID is missing from the layout or the view
    // has the wrong type, and the quoted name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.swl, "field 'swl'", SmartRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashiJiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the check above.
    this.target = null;

    target.titleBar = null;
    target.swl = null;
    target.rv = null;
  }
}
