/*
 * Builds in code a title-less dialog that back press cannot cancel, holding a horizontal bar with
 * a maximum of 100 and a text line. setProgress updates both together, and the constructor calls
 * it with 0 so the text is filled before the dialog first shows.
 */
package com.valviria.qiniuyun.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Modal upload progress: a bar and the percentage. */
public class CustomProgressDialog extends Dialog {
    private final ProgressBar bar;
    private final TextView text;

    public CustomProgressDialog(Activity activity) {
        super(activity);
        // requestWindowFeature has to precede the setContentView call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        // p is 16dp in pixels. It serves as the padding and, times 12, as the bar's width (192dp).
        int p = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(p, p, p, p);
        root.setBackgroundColor(Color.WHITE);
        bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        root.addView(bar, new LinearLayout.LayoutParams(p * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
        text = new TextView(activity);
        root.addView(text);
        setContentView(root);
        setProgress(0);
    }

    public void setProgress(int progress) {
        bar.setProgress(progress);
        // The value is not clamped here: the bar keeps within its 0..100 range, while the text
        // shows the number as given.
        text.setText("上传中 " + progress + "%");
    }
}
