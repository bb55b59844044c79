/*
 * Binds advert images into a banner. setData replaces the adverts and redraws. bindImage loads
 * each picture and sets a tap that opens the advert's url and title in WebActivity, and bindTitle
 * leaves titles blank.
 */
package com.valviria.freeport.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.valviria.freeport.bean.CommonAdv;
import com.valviria.freeport.ui.web.WebActivity;
import com.valviria.freeport.util.ImageLoader;
import com.valviria.freeport.widget.bannar.ImageBannerAdapter;

import java.util.List;

/** Banner pages of adverts: the picture; a tap opens the advert's url in WebActivity. */
public class HomeOneBannerAdapter extends ImageBannerAdapter<CommonAdv> {
    private final Activity activity;

    public HomeOneBannerAdapter(Activity activity) {
        // The banner starts with no adverts, and setData fills the items list later.
        super(null);
        this.activity = activity;
    }

    public void setData(List<CommonAdv> data) {
        items.clear();
        // Null data leaves the banner empty instead of failing.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void bindImage(ImageView image, CommonAdv adv) {
        ImageLoader.loadImage(activity, adv.getImg(), image);
        image.setOnClickListener(v -> {
            // An advert with an empty or null url ignores the tap.
            if (TextUtils.isEmpty(adv.getUrl())) return;
            activity.startActivity(new Intent(activity, WebActivity.class)
                    .putExtra("url", adv.getUrl()).putExtra("title", adv.getTitle()));
        });
    }

    @Override
    protected void bindTitle(TextView textView, CommonAdv adv) {
    }
}
