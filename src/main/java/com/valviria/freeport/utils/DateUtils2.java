/*
 * Turns epoch-millisecond times into display strings. formatRelativeTime picks a relative phrase
 * or a date pattern by age, and formatTime just forwards to it. formatDateTime and formatDate
 * apply fixed patterns, and all of them go through the private format helper. formatDuration turns
 * a second count into clock text.
 */
package com.valviria.freeport.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Times in ms; 0 or less gives "". */
public class DateUtils2 {
    /** Same as formatRelativeTime. */
    public static String formatTime(long ms) {
        return formatRelativeTime(ms);
    }

    /** 刚刚 / N分钟前 / N小时前 / MM-dd (this year) / yyyy-MM-dd */
    public static String formatRelativeTime(long ms) {
        if (ms <= 0) return "";
        // A time in the future gives a negative diff, which falls into the first branch and shows
        // 刚刚.
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60000L) return "刚刚";
        // Integer division rounds down, so a time 150000 ms ago gives 2分钟前.
        if (diff < 3600000L) return diff / 60000L + "分钟前";
        if (diff < 86400000L) return diff / 3600000L + "小时前";
        // Only the calendar year picks the pattern, so a time a few days ago but in last year
        // still shows the full year.
        Calendar now = Calendar.getInstance(), then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        return format(ms, now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd");
    }

    public static String formatDateTime(long ms) {
        return ms <= 0 ? "" : format(ms, "yyyy-MM-dd HH:mm");
    }

    public static String formatDate(long ms) {
        return ms <= 0 ? "" : format(ms, "yyyy-MM-dd");
    }

    /** 125 → "02:05", 3725 → "1:02:05" */
    public static String formatDuration(int seconds) {
        int s = Math.max(seconds, 0);
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    private static String format(long ms, String pattern) {
        // A new formatter is built for each call, in the device's default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }
}
