/*
 * Shows a page titled 榜单 with a single line that echoes the ranking id the page was started with.
 */
package com.valviria.freeport.ui.home.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valviria.freeport.ui.activitys.PageHelper;

/** The full list of a ranking ("id" extra). */
public class RankListActivity extends AppCompatActivity {
    /**
     * Open the page through start, because onCreate reads the id only from the "id" extra; without
     * it, the line reads 榜单 null.
     */
    public static void start(Context context, String rankId) {
        context.startActivity(new Intent(context, RankListActivity.class).putExtra("id", rankId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageHelper.line(PageHelper.setup(this, "榜单"), "榜单 " + getIntent().getStringExtra("id"));
    }
}
