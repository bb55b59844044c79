/*
 * Shows a ranked news list in item_rank cells and opens a news item's detail page on tap. Each
 * cell's place number is worked out while binding, from the item's position in the adapter's data,
 * so no rank field is read from the item.
 */
package com.valviria.freeport.ui.home.rank;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.detail.NewsDetailActivity;

import java.util.List;

/** Ranked news: place, title and views; the first three places in red. A tap opens the news. */
public class RankAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {
    private final Context context;

    public RankAdapter(Context context, List<HomeNewsData> data, RecyclerView recyclerView) {
        super(R.layout.item_rank, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewsData item) {
        // The place is the item's first index in getData() plus one, found with equals on each
        // bind; e.g. the third item has index 2 and place 3, so it is highlighted, while the
        // fourth item (place 4) is grey.
        int place = getData().indexOf(item) + 1;
        holder.setText(R.id.tv_num, String.valueOf(place))
                .setTextColor(R.id.tv_num, Color.parseColor(place <= 3 ? "#FF604F" : "#999999"))
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_info, item.getSham_view() + "次浏览");
        // The detail page gets isComment false and the news id; each bind replaces the listener,
        // so a recycled cell opens its current item.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, NewsDetailActivity.class)
                .putExtra("isComment", false).putExtra("id", item.getId())));
    }
}
