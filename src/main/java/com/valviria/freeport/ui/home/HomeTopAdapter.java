/*
 * Binds the pinned news rows for the home header list: title, a fixed badge, author name,
 * formatted time, comment count and a click handler. Each part is bound in its own try block, so
 * one failure does not stop the others. A missing title view, however, returns before anything
 * else is bound.
 */
package com.valviria.freeport.ui.home;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.utils.AnalyticsUtils;
import com.valviria.freeport.util.CommonUtils;
import com.valviria.freeport.utils.DateUtils2;

public class HomeTopAdapter extends BaseQuickAdapter<HomeNewsData, BaseViewHolder> {


    public HomeTopAdapter() {
        super(R.layout.item_news_top);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, HomeNewsData item) {
        try {
            // Returning here also skips the badge, author, time, comment and click bindings for
            // this row.
            if (helper.getViewOrNull(R.id.item_news_title) == null) {
                return;
            }
            TextView newsTitleTv = helper.getView(R.id.item_news_title);
            // Falls back from title to name, then to an empty string, so a recycled row does not
            // keep an old title.
            if (!CommonUtils.isEmpty(item.getTitle())) {
                newsTitleTv.setText(item.getTitle());
            } else if (!CommonUtils.isEmpty(item.getName())) {
                newsTitleTv.setText(item.getName());
            } else {
                newsTitleTv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            TextView tvAttract = helper.getView(R.id.item_news_attract);
            tvAttract.setVisibility(View.VISIBLE);
            tvAttract.setText("置顶");
            tvAttract.setTextColor(ContextCompat.getColor(getContext(), R.color.job_salary));
        } catch (Exception e) {

        }


        try {
            if (helper.getViewOrNull(R.id.item_news_company) != null) {
                helper.setText(R.id.item_news_company, item.getUser() == null ? "" : item.getUser().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // createtime counts seconds and is multiplied by the long 1000L, so the product is
            // computed as a long: 1,500,000,000 becomes 1,500,000,000,000 milliseconds.
            String resTime = DateUtils2.formatTime(item.getCreatetime() * 1000L);
            if (!CommonUtils.isEmpty(resTime)) {
                helper.setGone(R.id.item_news_time, false);
                helper.setText(R.id.item_news_time, resTime);
            } else {
                helper.setText(R.id.item_news_time, "");
                helper.setGone(R.id.item_news_time, true);
            }
        } catch (Exception e) {
        }

        try {
            // The count is shown only above 20. A count of 21 shows the formatted number with the
            // suffix, and 20 or fewer hides the view.
            if (item.getCount_comment() > 20) {
                helper.setGone(R.id.item_news_comment_count, false);
                helper.setText(R.id.item_news_comment_count, CommonUtils.formatCount(item.getCount_comment()) + "评论");
            } else {
                helper.setGone(R.id.item_news_comment_count, true);
            }
        } catch (Exception e) {
        }


        AnalyticsUtils.setItemClick(getContext(), helper.itemView, item, null);
    }

}
