/*
 * An empty view for lists, built in code as a centered column with a spinner, an image and a
 * caption. The constructor starts in the loading state. showEmpty swaps the spinner for the image
 * and showLoading swaps back, and the caption text follows each state. The image stays blank until
 * setLoadingImageSrc is called.
 */
package com.valviria.freeport.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's empty view: a spinner with "加载中..." until the first answer arrives (showEmpty()), then
 * an image and "暂无数据".
 */
public class LoadingView extends FrameLayout {
    private final ProgressBar progressBar;
    private final ImageView emptyImage;
    private final TextView textView;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills its parent by default. Layout params given when the view is added replace these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // Adds 40 dp of space above and below the column.
        int pad = (int) (40 * getResources().getDisplayMetrics().density);
        box.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        emptyImage = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        box.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(emptyImage, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        box.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column is centered vertically in the frame.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starting in the loading state means a list shown before any answer gets a spinner, not
        // 暂无数据.
        showLoading();
    }

    /** Image of the empty state. */
    public void setLoadingImageSrc(int resId) {
        // Can be set in either state, but the image shows only after showEmpty.
        emptyImage.setImageResource(resId);
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        emptyImage.setVisibility(View.GONE);
        // The caption is visible in both states, and only its text changes.
        textView.setText("加载中...");
    }

    public void showEmpty() {
        progressBar.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
        textView.setText("暂无数据");
    }
}
