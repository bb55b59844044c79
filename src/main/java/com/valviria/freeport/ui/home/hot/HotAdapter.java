/*
 * Binds hot news items into the item_hot layout. Each row shows the item's title and image, and a
 * tap opens NewsDetailActivity with the item's id and isComment set to false.
 */
package com.valviria.freeport.ui.home.hot;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.detail.NewsDetailActivity;
import com.valviria.freeport.util.ImageLoader;

import java.util.List;

/** Hot items, two a row: picture and title; a tap opens the news. */
public class HotAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {
    private final Context context;

    public HotAdapter(Context context, List<HomeNewsData> data, RecyclerView recyclerView) {
        super(R.layout.item_hot, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeNewsData item) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageLoader.loadImage(context, item.getImg(), (ImageView) holder.getView(R.id.iv_img));
        // The listener is set again on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(new Intent(context, NewsDetailActivity.class)
                .putExtra("isComment", false).putExtra("id", item.getId())));
    }
}
