/*
 * Fills one row per related news item with its title, its formatted creation time and its picture.
 */
package com.valviria.freeport.ui.adapters;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.NewsMore;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.utils.DateUtils2;

import java.util.List;

/** Related news under an article: title, time and picture (layout_item_news_more). */
public class NewsMoreAdapter extends BaseQuickAdapter<NewsMore, BaseViewHolder> {
    public NewsMoreAdapter(int layoutResId, List<NewsMore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsMore item) {
        holder.setText(R.id.tv_title, item.getTitle());
        // The multiplication by 1000L is done in long arithmetic, so a large creation time does
        // not wrap as it would in int before formatting.
        holder.setText(R.id.tv_createtime, DateUtils2.formatTime(item.getCreatetime() * 1000L));
        // An empty or null image URL hides the picture view; loadImage below is still called with
        // that URL.
        holder.setGone(R.id.iv_1, TextUtils.isEmpty(item.getImg()));
        ImageLoader.loadImage(getContext(), item.getImg(), (ImageView) holder.getView(R.id.iv_1));
    }
}
