package com.valviria.freeport.ui.activitys;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.R;
import com.valviria.freeport.widget.TitleBar;

/** The plain screens' page: a title bar whose back arrow closes the screen, over a scrolling column. */
public class PageHelper {
    public static LinearLayout setup(AppCompatActivity activity, String title) {
        activity.setContentView(R.layout.activity_home_second);
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        titleBar.setCenterText(title);
        titleBar.getLeftGroup().setOnClickListener(v -> activity.finish());
        ScrollView scroll = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(column);
        ((FrameLayout) activity.findViewById(R.id.fl_content)).addView(scroll);
        return column;
    }

    /** Layout of a picture or player in the column: full width, 220dp high. */
    public static LinearLayout.LayoutParams mediaParams(Context c) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (220 * c.getResources().getDisplayMetrics().density));
    }

    /** Adds a padded text line to the column and returns it. */
    public static TextView line(LinearLayout column, CharSequence text) {
        Context c = column.getContext();
        TextView v = new TextView(c);
        int p = (int) (14 * c.getResources().getDisplayMetrics().density);
        v.setPadding(p, p / 2, p, p / 2);
        v.setTextColor(Color.parseColor("#333333"));
        v.setTextSize(15);
        v.setText(text);
        column.addView(v);
        return v;
    }
}
