// Stand-in for StateView (com.github.nukc.stateview): an overlay over a content container that shows a loading, empty or retry view.
package com.github.nukc.stateview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateView extends FrameLayout {
    private int retryResource;
    private View loadingView, emptyView, retryView;

    public StateView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        setVisibility(GONE);
    }

    /** Adds a StateView filling the parent (drawn over its content); hidden until a state is shown. */
    public static StateView inject(ViewGroup parent) {
        StateView view = new StateView(parent.getContext());
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public void setRetryResource(int layoutResource) {
        retryResource = layoutResource;
        if (retryView != null) removeView(retryView);
        retryView = null;
    }

    public View showLoading() {
        if (loadingView == null) loadingView = new ProgressBar(getContext());
        return show(loadingView);
    }

    public View showEmpty() {
        // Empty and retry states without a set layout show only a gray text here, while the
        // library inflates default layouts of its own.
        if (emptyView == null) emptyView = text("暂无数据");
        return show(emptyView);
    }

    public View showRetry() {
        if (retryView == null) retryView = retryResource != 0
                ? LayoutInflater.from(getContext()).inflate(retryResource, this, false) : text("加载失败");
        return show(retryView);
    }

    public void showContent() { setVisibility(GONE); }

    private TextView text(String s) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(Color.GRAY);
        return tv;
    }

    private View show(View view) {
        if (view.getParent() == null) {
            if (view.getLayoutParams() == null) addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            else addView(view);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(getChildAt(i) == view ? VISIBLE : GONE);
        }
        setVisibility(VISIBLE);
        bringToFront();
        return view;
    }
}
