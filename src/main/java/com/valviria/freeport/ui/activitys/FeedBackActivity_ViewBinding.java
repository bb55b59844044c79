/*
 * Binds FeedBackActivity's six view fields and two click targets by id in the constructor, routing
 * clicks on btn_right and btn_back to OnClick. unbind reverses every assignment. The binding keeps
 * the target and both clicked views so that unbind can null the fields and detach both listeners.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.valviria.freeport.ui.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.MyLinearLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Retained only so that unbind can detach this button's listener.
   */
  private View rightButtonView;

  /**
   * btn_back has no activity field; this reference is the only handle unbind has on it.
   */
  private View backButtonView;

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_tishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi, "field 'tv_tishi'", TextView.class);
    // btn_right is both a bound field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'OnClick'");
    target.btn_right = Utils.castView(view, R.id.btn_right, "field 'btn_right'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // Bound as MyLinearLayout; a view of any other type at this id fails the cast and throws.
    target.se = Utils.findRequiredViewAsType(source, R.id.se, "field 'se'", MyLinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'OnClick'");
    backButtonView = view;
    // Debounced like btn_right: a repeat click that arrives before the first is handled is dropped
    // before OnClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.edt_phone = null;
    target.edt_content = null;
    target.tv_tishi = null;
    target.btn_right = null;
    target.se = null;
    target.scrollView = null;

    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
