/*
 * Butter Knife binding for ZhuantiActivity. It stores five required views in the activity's fields
 * and sends clicks on v_share and v_zan to the activity's onClick through debouncing listeners.
 * The two clickable views are kept in fields so unbind can remove their listeners after nulling
 * the activity's view fields.
 */
package com.valviria.freeport.ui.zhuanti;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhuantiActivity_ViewBinding implements Unbinder {
  private ZhuantiActivity target;

  /**
   * Kept only so unbind can detach the listener; the activity has no field for this view.
   */
  private View shareView;

  private View zanView;

  @UiThread
  public ZhuantiActivity_ViewBinding(final ZhuantiActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.v_share, "method 'onClick'");
    shareView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_zan, "method 'onClick'");
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhuantiActivity target = this.target;
    // unbind can succeed only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.tv_zan = null;
    target.iv_zan = null;
    target.refreshLayout = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // captured target.
    shareView.setOnClickListener(null);
    shareView = null;
    zanView.setOnClickListener(null);
    zanView = null;
  }
}
