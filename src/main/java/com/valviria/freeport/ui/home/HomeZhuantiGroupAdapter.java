/*
 * Pager adapter for a banner of topic items. Each page shows a rounded cover image and a bold
 * title, and a tap opens ZhuantiActivity with the item's id as the "id" extra. The list can be
 * swapped with setData, which notifies the pager.
 */
package com.valviria.freeport.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.ui.zhuanti.ZhuantiActivity;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;

import com.orhanobut.logger.Logger;

import java.util.List;

public class HomeZhuantiGroupAdapter extends StaticPagerAdapter {

    private List<HomeNewsData> dataList;
    private Context context;

    public HomeZhuantiGroupAdapter(Context context, List<HomeNewsData> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        Logger.d("哈哈哈哈:" + getCount());
        // Reads the item by position, while getCount reports the list size, or zero when the list
        // is null.
        HomeNewsData item = dataList.get(position);

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_home_zhuanti_banner, container, false);
        ImageView ivCover = rootView.findViewById(R.id.item_home_zhuanti_cover);
        TextView tvTitle = rootView.findViewById(R.id.item_home_zhuanti_title);
        tvTitle.setText(item.getTitle());
        tvTitle.getPaint().setFakeBoldText(true);
        ImageLoader.loadRoundImage(context, item.getImg(), ivCover, 4);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures this page's own item, so each page opens its own topic.
                context.startActivity(new Intent(context, ZhuantiActivity.class).putExtra("id", item.getId()));
            }
        });
        return rootView;
    }


    /**
     * Keeps the caller's list reference rather than copying it, then notifies so the pager
     * rebuilds its pages.
     */
    public void setData(List<HomeNewsData> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

}
