package com.valviria.freeport.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    /** White status bar with dark icons. */
    public static void setStatusBar(Activity activity) {
        setColor(activity, Color.WHITE);
    }

    /** Transparent status bar over the content (layouts pad by its height), dark icons. */
    public static void setStatusBarDarkMode(Activity activity) {
        Window window = prepare(activity);
        if (window == null) return;
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Status bar of the given color; dark icons on a light color. */
    public static void setColor(Activity activity, int color) {
        Window window = prepare(activity);
        if (window == null) return;
        window.setStatusBarColor(color);
        double lum = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        window.getDecorView().setSystemUiVisibility(lum > 186 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }

    private static Window prepare(Activity activity) {
        if (activity == null) return null;
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }
}
