/*
 * Refresh header for the SmartRefresh layout, made of a spinner and a grey text line in a centred
 * row. onStartAnimator shows the spinner with a refreshing text. onFinish hides the spinner and
 * shows either the pull prompt or a failure text. The constructor calls onFinish itself so the
 * header starts in the idle state.
 */
package com.valviria.freeport.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Pull-to-refresh header of the home feed: a spinner while refreshing and a status line. */
public class HZBHeaderView extends LinearLayout implements RefreshHeader {
    private final ProgressBar spinner;
    private final TextView text;

    public HZBHeaderView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int p = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, p, 0, p);
        spinner = new ProgressBar(context);
        // The spinner is a fixed 28dp square, twice the padding unit.
        addView(spinner, new LayoutParams(p * 2, p * 2));
        text = new TextView(context);
        text.setTextColor(Color.parseColor("#999999"));
        text.setPadding(p / 2, 0, 0, 0);
        addView(text);
        // The layout argument is null here, which onFinish allows because it never reads it.
        onFinish(null, true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        spinner.setVisibility(VISIBLE);
        text.setText("正在刷新...");
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        spinner.setVisibility(GONE);
        text.setText(success ? "下拉刷新" : "刷新失败");
        // Returning 0 asks the layout for no extra delay before it finishes the refresh.
        return 0;
    }
}
