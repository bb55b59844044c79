package com.valviria.freeport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valviria.freeport.ui.web.WebActivity;

/**
 * Opens a link: the in-app link (an intent URI) when an activity handles it, else the web url in
 * WebActivity with its title and share info.
 */
public class LinkOpener {
    public static void open(String appUrl, String url, Context context, String title, String img, String shareTitle) {
        Intent intent = null;
        if (!TextUtils.isEmpty(appUrl)) {
            try {
                Intent app = Intent.parseUri(appUrl, 0);
                if (app.resolveActivity(context.getPackageManager()) != null) intent = app;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (intent == null) {
            if (TextUtils.isEmpty(url)) return;
            intent = new Intent(context, WebActivity.class).putExtra("url", url).putExtra("title", title)
                    .putExtra("share_title", shareTitle).putExtra("share_img", img);
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
