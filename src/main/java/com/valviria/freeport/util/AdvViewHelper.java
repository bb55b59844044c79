/*
 * Builds one advert row in code and appends it to a container. The row is a vertical layout
 * holding the title, a picture 160dp high filled by ImageLoader, and a small 广告 tag, and a tap on
 * it goes to the advert's destination.
 */
package com.valviria.freeport.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.utils.LinkOpener;

/** Adds one advert (picture and title) to a container; a tap opens the video advert or the advert's link. */
public class AdvViewHelper {
    public static void addAdvView(HomeNewsData adv, LinearLayout container, Activity activity) {
        // Horizontal padding is 14dp and vertical padding is half that. At density 3, p is 42px,
        // so the top and bottom get 21px.
        int p = CommonUtils.dp2px(activity, 14);
        LinearLayout item = new LinearLayout(activity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setPadding(p, p / 2, p, p / 2);
        TextView title = new TextView(activity);
        title.setText(adv.getTitle());
        item.addView(title);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadImage(activity, adv.getImg(), image);
        item.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(activity, 160)));
        TextView tag = new TextView(activity);
        tag.setText("广告");
        tag.setTextSize(11);
        item.addView(tag);
        item.setOnClickListener((View v) -> {
            // file_type 2 opens the video advert screen; any other value hands the app link, web
            // url, title and image to LinkOpener.
            if (adv.getFile_type() == 2) VideoAdvActivity.start(adv, activity);
            else LinkOpener.open(adv.getApp_url(), adv.getUrl(), activity, adv.getTitle(), adv.getImg(), adv.getTitle());
        });
        // The container is not cleared first, so each call adds another row.
        container.addView(item);
    }
}
