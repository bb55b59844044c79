package com.valviria.freeport.util;

/** Number parsing of the beans' string fields; 0 when absent or not a number. */
public class ParseUtils {
    public static int parseInt(String s) {
        return (int) parseLong(s);
    }

    public static long parseLong(String s) {
        if (s == null) return 0;
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }
}
