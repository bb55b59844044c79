/*
 * Builds a bottom bar of three tab items and switches three fragments inside R.id.fl_main by
 * showing one and hiding the others. onCreate reuses fragments the FragmentManager restored under
 * the tags tab0 to tab2, or adds new ones, and hides them all. After committing, it selects the
 * tab saved in the state bundle, or tab 0. The arrays tabs, icons and texts run in parallel by tab
 * position, and selectTab updates all three together with each fragment's visibility.
 */
package com.valviria.freeport;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valviria.freeport.ui.base.BaseActivity;
import com.valviria.freeport.ui.base.BaseFragment;
import com.valviria.freeport.ui.fragments.MainHomeFragment;
import com.valviria.freeport.ui.fragments.MainVideoFragment;
import com.valviria.freeport.ui.mine.MainMineFragment;

/** Launcher: bottom bar of three tabs; each tab's icons are its fragment's getTabIcons() pair. */
public class MainActivity extends AppCompatActivity {
    private static final String[] LABELS = {"首页", "视频", "我的"};
    private final BaseFragment[] tabs = new BaseFragment[3];
    private final ImageView[] icons = new ImageView[3];
    private final TextView[] texts = new TextView[3];
    /**
     * -1 means nothing is selected yet, so the first selectTab call from onCreate is not skipped
     * by the equality check, even for index 0.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout bar = findViewById(R.id.ll_tabs);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < 3; i++) {
            // After a recreate, the manager has already restored fragments under these tags;
            // reusing them keeps a second copy from being added on top.
            Fragment f = fm.findFragmentByTag("tab" + i);
            if (f == null) {
                f = i == 0 ? new MainHomeFragment() : i == 1 ? new MainVideoFragment() : new MainMineFragment();
                ft.add(R.id.fl_main, f, "tab" + i);
            }
            ft.hide(f);
            // The cast requires every tab fragment, new or restored, to extend BaseFragment.
            tabs[i] = (BaseFragment) f;
            LinearLayout item = new LinearLayout(this);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            icons[i] = new ImageView(this);
            // Converts 24dp to pixels; for example, a density of 3.0 gives 72 px.
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            item.addView(icons[i], new LinearLayout.LayoutParams(size, size));
            texts[i] = new TextView(this);
            texts[i].setText(LABELS[i]);
            texts[i].setTextSize(11);
            texts[i].setGravity(Gravity.CENTER);
            item.addView(texts[i], new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(v -> selectTab(index));
            // A width of 0 with weight 1 splits the bar into three equal items.
            bar.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        // commitNow runs synchronously, so the fragments are attached before selectTab starts its
        // own transaction.
        ft.commitNow();
        selectTab(savedInstanceState == null ? 0 : savedInstanceState.getInt("tab", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the display mode is applied again each
        // time the activity comes back to the foreground.
        BaseActivity.applyBlackWhite(this);
    }

    public void selectTab(int index) {
        if (index == current) return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < 3; i++) {
            boolean on = i == index;
            if (on) ft.show(tabs[i]);
            else ft.hide(tabs[i]);
            int[] ids = tabs[i].getTabIcons();
            // Index 0 is the selected icon and index 1 the unselected one; a null or one-element
            // array leaves the current image untouched.
            if (ids != null && ids.length > 1) icons[i].setImageResource(on ? ids[0] : ids[1]);
            texts[i].setTextColor(on ? Color.parseColor("#4D83F7") : Color.parseColor("#999999"));
        }
        ft.commitNow();
        current = index;
    }

    /** Pickers started by a tab's pages answer this activity; each tab hands the result on to its pages. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tab gets the result, not just the visible one, so each tab must ignore request
        // codes it did not start.
        for (BaseFragment tab : tabs) tab.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab", current);
    }
}
