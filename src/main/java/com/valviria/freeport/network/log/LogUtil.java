/*
 * Writes a message to the Android debug log under one fixed tag; a null message prints as "null".
 */
package com.valviria.freeport.network.log;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "freeport";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
