/*
 * Opens through start(), which packs the label id and name as extras. It builds a PageHelper page
 * titled with the name that shows a single line saying there are no more users.
 */
package com.valviria.freeport.ui.activitys.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;

/** The users of a label ("label_id", titled with "label_name"). */
public class MoreUserActivity extends AppCompatActivity {
    public static void start(Context context, String labelId, String labelName) {
        context.startActivity(new Intent(context, MoreUserActivity.class)
                .putExtra("label_id", labelId).putExtra("label_name", labelName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageHelper.line(PageHelper.setup(this, getIntent().getStringExtra("label_name")), "暂无更多用户");
    }
}
