/*
 * Untitled dialog pinned to the top of the screen at full width, showing a heading and a
 * four-column grid of tab names. The grid's adapter is created with the dialog and exposed through
 * getAdapter. The host supplies the HomeIndexInfo list and the click handling through that
 * adapter, and each cell shows only the item's name in the tv_name view.
 */
package com.valviria.freeport.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.home.HomeIndexInfo;

/** Sheet listing all home tabs by name in a grid; the host fills the adapter and handles item clicks. */
public class ChooseTopTabDialog extends Dialog {
    /**
     * Created once as a field, so the host gets the same instance before or after show; its cells
     * use the dialog_choose_top_tab_item layout.
     */
    private final BaseQuickAdapter<HomeIndexInfo, BaseViewHolder> adapter =
            new BaseQuickAdapter<HomeIndexInfo, BaseViewHolder>(R.layout.dialog_choose_top_tab_item) {
                @Override
                protected void convert(BaseViewHolder holder, HomeIndexInfo item) {
                    holder.setText(R.id.tv_name, item.getName());
                }
            };

    public ChooseTopTabDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 14dp in pixels, used as the padding around the whole sheet.
        int p = (int) (14 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(p, p, p, p);
        TextView title = new TextView(activity);
        // Heading text meaning "all channels".
        title.setText("全部频道");
        title.setTextColor(Color.parseColor("#222222"));
        title.setTextSize(16);
        root.addView(title);
        RecyclerView rv = new RecyclerView(activity);
        // Four cells per row, so ten tabs fill three rows and the last row has two.
        rv.setLayoutManager(new GridLayoutManager(activity, 4));
        rv.setAdapter(adapter);
        root.addView(rv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        // Gravity and width are applied only when a window exists. They make the sheet span the
        // full width and sit at the top instead of appearing as a centred box.
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.TOP);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public BaseQuickAdapter<HomeIndexInfo, BaseViewHolder> getAdapter() {
        return adapter;
    }
}
