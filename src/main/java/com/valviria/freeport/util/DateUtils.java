package com.valviria.freeport.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    /** time in ms, or in s (values below 1e11). */
    public static String formatDate(long time, String pattern) {
        if (time <= 0) return "";
        if (time < 100000000000L) time *= 1000;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
