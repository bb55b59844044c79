/*
 * Small stateless helpers for blank checks, connectivity, device id, count display and screen
 * metrics; each reads only its arguments and the given context's system services or resources.
 */
package com.valviria.freeport.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Locale;

public class CommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a context or a connectivity service the check answers true; otherwise it needs
        // an active network that is connected.
        if (cm == null) return true;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing or empty ANDROID_ID becomes the literal unknown, so the result is never null
        // or empty.
        return TextUtils.isEmpty(id) ? "unknown" : id;
    }

    /** 12345 → "1.2万"; below 10000 the number itself. */
    public static String formatCount(int count) {
        // Negative counts print as 0.
        if (count < 10000) return String.valueOf(Math.max(count, 0));
        // Counts are shown in units of 万 with one decimal, and a trailing .0 is dropped: 12345
        // gives 1.2万, and 20000 gives 2.0万, which becomes 2万.
        return String.format(Locale.CHINA, "%.1f万", count / 10000f).replace(".0万", "万");
    }

    /** The count followed by its unit ("12赞"); only the unit while the count is 0. */
    public static String formatCount(int count, String unit) {
        return (count > 0 ? formatCount(count) : "") + (unit == null ? "" : unit);
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 14dp at density 2.75 is 38.5,
        // which gives 39.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
