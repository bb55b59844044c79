/*
 * Connects the activity's annotated fields to views found by id in the source view, and routes
 * clicks on the card and on the clear button to the activity's onClick. The two clickable views
 * are kept so that unbind can detach their listeners after nulling every field. A binding can be
 * unbound only once.
 */
package com.valviria.freeport.ui.liaoba;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;
import com.valviria.freeport.wxapi.RoundProgressBar;

public class EditLiaobaActivity_ViewBinding implements Unbinder {
  private EditLiaobaActivity target;

  private View cardViewClickView;

  private View clearButtonView;

  @UiThread
  public EditLiaobaActivity_ViewBinding(EditLiaobaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is not found in the source
    // view.
    target.btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btn_right'", TextView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The card is both a field and a click target, so it is looked up once, then cast and also
    // stored for unbinding.
    view = Utils.findRequiredView(source, R.id.mCardView, "field 'mCardView' and method 'onClick'");
    target.mCardView = Utils.castView(view, R.id.mCardView, "field 'mCardView'", CardView.class);
    cardViewClickView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.tv_length = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tv_length'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.mRoundProgressBar, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The clear button has no field; only its click is wired up.
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
    clearButtonView = view;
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
    EditLiaobaActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_right = null;
    target.tv_left = null;
    target.edt_content = null;
    target.mRecyclerView = null;
    target.mCardView = null;
    target.iv_video = null;
    target.iv_play = null;
    target.tv_length = null;
    target.tv_duration = null;
    target.mRoundProgressBar = null;
    target.tv_title = null;

    // Removing the listeners stops these views from calling back into a released activity.
    cardViewClickView.setOnClickListener(null);
    cardViewClickView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
  }
}
