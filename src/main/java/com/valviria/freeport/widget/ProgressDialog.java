/*
 * Builds a modal dialog whose content is a centred vertical box on a rounded, translucent dark
 * background, with a spinner above a white message line. The constructor lays everything out in
 * code and hides the message until setMessage gives it text. setMessage can be called again at any
 * time to change or hide the line.
 */
package com.valviria.freeport.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Small modal spinner with a message line. */
public class ProgressDialog extends Dialog {
    private final TextView message;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Padding unit of 16dp in pixels, so on a density-3 screen p is 48 px; the message gap and
        // the corner radius are half of it.
        int p = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(p, p, p, p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(p / 2f);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setPadding(0, p / 2, 0, 0);
        root.addView(message);
        setContentView(root);
        // Clears the window's own background so only the rounded box shows, not a rectangular
        // frame behind its corners.
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setMessage(null);
    }

    public void setMessage(String msg) {
        message.setText(msg);
        // Null or empty text collapses the line with GONE, so the box shrinks to the spinner alone
        // instead of keeping an empty gap.
        message.setVisibility(msg == null || msg.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
