/*
 * Butter Knife view binding for WenquanDetailActivity. The constructor looks up eleven views in
 * the given view hierarchy by resource id and stores each one in the activity field of the same
 * name, and it throws if a view is absent or has the wrong type. unbind later sets those fields
 * back to null, and the binding can be cleared only once.
 */
package com.valviria.freeport.ui.wenquan;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.TitleBar;

public class WenquanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private WenquanDetailActivity target;

  @UiThread
  public WenquanDetailActivity_ViewBinding(WenquanDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids fails at bind time and not
    // later at first use.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", NestedScrollView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.ll_jieguo = Utils.findRequiredViewAsType(source, R.id.ll_jieguo, "field 'll_jieguo'", LinearLayout.class);
    target.imv_info = Utils.findRequiredViewAsType(source, R.id.imv_info, "field 'imv_info'", ImageView.class);
    target.tv_info_1 = Utils.findRequiredViewAsType(source, R.id.tv_info_1, "field 'tv_info_1'", TextView.class);
    target.tv_info_2 = Utils.findRequiredViewAsType(source, R.id.tv_info_2, "field 'tv_info_2'", TextView.class);
    target.btn_replay = Utils.findRequiredViewAsType(source, R.id.btn_replay, "field 'btn_replay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WenquanDetailActivity target = this.target;
    // A second call to unbind reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the view tree after unbinding.
    target.titleBar = null;
    target.scroll_view = null;
    target.tv_title = null;
    target.tv_time = null;
    target.ll_content = null;
    target.btn_ok = null;
    target.ll_jieguo = null;
    target.imv_info = null;
    target.tv_info_1 = null;
    target.tv_info_2 = null;
    target.btn_replay = null;
  }
}
