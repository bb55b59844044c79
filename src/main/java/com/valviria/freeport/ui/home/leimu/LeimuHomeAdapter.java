/*
 * Binds each category into an item_leimu_home cell: its name as text, its icon as a drawable
 * resource, and its own click listener on the whole cell.
 */
package com.valviria.freeport.ui.home.leimu;

import android.app.Activity;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.category.MineCategory;

import java.util.List;

/** Grid of categories: icon and name; a tap runs the category's listener. */
public class LeimuHomeAdapter extends BaseQuickAdapter<MineCategory, BaseViewHolder> {
    public LeimuHomeAdapter(Activity activity, List<MineCategory> data, RecyclerView recyclerView) {
        super(R.layout.item_leimu_home, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MineCategory item) {
        holder.setText(R.id.tv_name, item.getName());
        ((ImageView) holder.getView(R.id.iv_icon)).setImageResource(item.getResId());
        // The listener is taken from the item as it is, so a category with a null listener leaves
        // the cell with no click handler, including on a recycled cell.
        holder.itemView.setOnClickListener(item.getListener());
    }
}
