/*
 * Pager adapter that shows one news title per page as an inflated TextView and attaches click
 * tracking with a fixed label. The page view itself is the key object returned from
 * instantiateItem, so isViewFromObject compares by identity.
 */
package com.valviria.freeport.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.utils.AnalyticsUtils;
import com.valviria.freeport.util.CommonUtils;

import java.util.List;

public class HomeOneZiXunAdapter extends PagerAdapter {

    private Context context;
    private List<HomeNewsData> newsList;

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        if (newsList == null) {
            return 0;
        }
        return newsList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((TextView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added to the container by hand. If anything in the try
        // fails, the error is printed and the view is still returned, possibly unattached.
        TextView v = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_news_banner, null);
        try {
            final HomeNewsData newsBean = newsList.get(position);
            if (!CommonUtils.isEmpty(newsBean.getTitle())) {
                v.setText(newsBean.getTitle());
            }
            container.addView(v);
            AnalyticsUtils.setItemClickWithLabel(context, v, newsBean, v, "首页轮播资讯");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }
}
