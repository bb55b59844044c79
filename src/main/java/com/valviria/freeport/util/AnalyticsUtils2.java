/*
 * Writes each event to Logcat under the tag Analytics, adding the label after a bar only when it
 * is non-empty.
 */
package com.valviria.freeport.util;

import android.content.Context;
import android.util.Log;

/** Local event log. */
public class AnalyticsUtils2 {
    public static void onEvent(Context context, String event, String label) {
        Log.d("Analytics", event + (label == null || label.isEmpty() ? "" : " | " + label));
    }
}
