/*
 * Binds MainVideoFragment's annotated fields to views in its layout and forwards debounced clicks
 * on the search bar to OnClick. unbind clears those fields and removes the listener, and a second
 * unbind call throws.
 */
package com.valviria.freeport.ui.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainVideoFragment_ViewBinding implements Unbinder {
  private MainVideoFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View searchView;

  @UiThread
  public MainVideoFragment_ViewBinding(final MainVideoFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view makes this throw at bind time, before the fragment uses the
    // field.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFL_status = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'mFL_status'", FrameLayout.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'OnClick'");
    searchView = view;
    // Rapid repeat taps are dropped before OnClick sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainVideoFragment target = this.target;
    // target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mFL_status = null;
    target.iv_search = null;
    target.magicIndicator = null;

    // Detaching the listener drops its reference to the fragment.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
