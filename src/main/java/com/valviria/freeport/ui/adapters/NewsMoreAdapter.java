package com.valviria.freeport.ui.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.NewsMore;

import java.util.List;

/** Related news under an article: one title line each (tv_title in the given layout). */
public class NewsMoreAdapter extends BaseQuickAdapter<NewsMore, BaseViewHolder> {
    public NewsMoreAdapter(int layoutResId, List<NewsMore> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsMore item) {
        TextView title = holder.getViewOrNull(R.id.tv_title);
        if (title != null) title.setText(item.getTitle());
    }
}
