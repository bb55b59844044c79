/*
 * Connects NewsDetailActivity's view fields and its click handling to the inflated layout, under
 * ButterKnife's Unbinder contract. The constructor looks up twelve views by id and assigns them to
 * the activity's fields. It also routes the clicks of six views to the activity's single OnClick
 * method. unbind reverses both and may be called only once; after it, the activity's bound fields
 * are null and must not be used.
 */
package com.valviria.freeport.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valviria.freeport.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null target marks the bindings as already cleared.
   */
  private NewsDetailActivity target;

  /**
   * Each click view is kept here so unbind can remove its listener. This includes fl_comment,
   * fl_zan and fl_transmit, which have no field on the activity.
   */
  private View backView;

  private View helpView;

  private View writeView;

  private View commentView;

  private View zanView;

  private View transmitView;

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted description goes into the message. A layout change therefore fails here
    // at once rather than later through a null field.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", LinearLayout.class);
    target.fl_title = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'fl_title'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    backView = view;
    // Every click listener forwards the clicked view to the same OnClick, so that method must tell
    // the six views apart by id. The debouncing base drops further clicks that arrive in quick
    // succession after one it has accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'iv_help' and method 'OnClick'");
    target.iv_help = Utils.castView(view, R.id.iv_help, "field 'iv_help'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.news_bottom = Utils.findRequiredView(source, R.id.news_bottom, "field 'news_bottom'");
    view = Utils.findRequiredView(source, R.id.fl_write, "field 'fl_write' and method 'OnClick'");
    target.fl_write = Utils.castView(view, R.id.fl_write, "field 'fl_write'", FrameLayout.class);
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.tv_comment_num = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tv_comment_num'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFL_content = Utils.findRequiredViewAsType(source, R.id.mFL_content, "field 'mFL_content'", FrameLayout.class);
    // Only a click handler is bound here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.fl_comment, "method 'OnClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_zan, "method 'OnClick'");
    zanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_transmit, "method 'OnClick'");
    transmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
    target.fl_title = null;
    target.iv_back = null;
    target.iv_help = null;
    target.line1 = null;
    target.news_bottom = null;
    target.fl_write = null;
    target.tv_comment_num = null;
    target.tv_zan = null;
    target.iv_zan = null;
    target.mRecyclerView = null;
    target.mFL_content = null;

    // Removing the listeners drops the references to the activity that these views would otherwise
    // keep through them.
    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    zanView.setOnClickListener(null);
    zanView = null;
    transmitView.setOnClickListener(null);
    transmitView = null;
  }
}
