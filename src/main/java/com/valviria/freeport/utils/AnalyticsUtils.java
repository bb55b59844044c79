/*
 * Binds a click handler to a feed item's view that first logs the click through AnalyticsUtils2,
 * then opens a screen chosen by the item's type string. Most types build an intent for one detail
 * activity. A video may start with a shared-element transition, adverts go to the video advert
 * screen or LinkOpener, and unknown or missing types fall back to the news detail screen.
 */
package com.valviria.freeport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.valviria.freeport.R;
import com.valviria.freeport.bean.HomeNewsData;
import com.valviria.freeport.ui.detail.AtlasActivity;
import com.valviria.freeport.ui.detail.NewsDetailActivity;
import com.valviria.freeport.ui.detail.VideoAdvActivity;
import com.valviria.freeport.ui.detail.VideoPlayActivity;
import com.valviria.freeport.ui.live.LivePhoneDetailActivity;
import com.valviria.freeport.ui.zhuanti.ZhuantiActivity;
import com.valviria.freeport.util.AnalyticsUtils2;

/** Makes a feed item's view open the item's screen (by its type) and logs the click. */
public class AnalyticsUtils {
    public static void setItemClick(Context context, View itemView, HomeNewsData item, View sharedView) {
        setItemClickWithLabel(context, itemView, item, sharedView, null);
    }

    public static void setItemClickWithLabel(final Context context, View itemView, final HomeNewsData item, final View sharedView, final String label) {
        itemView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no label the event is logged as 列表点击; the item's title is always the event
                // label.
                AnalyticsUtils2.onEvent(context, label == null ? "列表点击" : label, item.getTitle());
                open(context, item, sharedView);
            }
        });
    }

    private static void open(Context context, HomeNewsData item, View sharedView) {
        // A null type is treated as empty and so lands in the default news detail branch.
        String type = item.getType() == null ? "" : item.getType();
        Intent intent;
        switch (type) {
            case "video":
                intent = new Intent(context, VideoPlayActivity.class).putExtra("id", item.getId())
                        .putExtra("video_url", item.getUrl()).putExtra("img", item.getImg())
                        .putExtra("isComment", false).putExtra("title", item.getTitle());
                // The shared-element transition needs an Activity and a view to animate from;
                // otherwise the video intent is started normally below.
                if (sharedView != null && context instanceof Activity) {
                    ContextCompat.startActivity(context, intent, ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context,
                            sharedView, context.getString(R.string.Trans_user_img)).toBundle());
                    return;
                }
                break;
            case "live":
                // The view count is passed as a string, made by concatenating getSham_view with an
                // empty string.
                intent = new Intent(context, LivePhoneDetailActivity.class).putExtra("id", item.getId())
                        .putExtra("url", item.getUrl()).putExtra("title", item.getTitle()).putExtra("img", item.getImg())
                        .putExtra("view", item.getSham_view() + "").putExtra("status", item.getStatus());
                break;
            case "special":
            case "special_group":
                intent = new Intent(context, ZhuantiActivity.class).putExtra("id", item.getId());
                break;
            case "newsimages":
                intent = new Intent(context, AtlasActivity.class).putExtra("id", item.getId());
                break;
            case "adv":
                // Adverts never build an intent here; they return once the advert screen or link
                // has been opened.
                if (item.getFile_type() == 2) {
                    VideoAdvActivity.start(item, context);
                } else {
                    LinkOpener.open(item.getApp_url(), item.getUrl(), context, item.getTitle(), item.getImg(), item.getTitle());
                }
                return;
            default:
                intent = new Intent(context, NewsDetailActivity.class).putExtra("isComment", false).putExtra("id", item.getId());
        }
        // Starting an activity from a non-Activity context requires a new task.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
