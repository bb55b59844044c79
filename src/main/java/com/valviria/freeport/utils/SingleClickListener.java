package com.valviria.freeport.utils;

import android.os.SystemClock;
import android.view.View;

/** Click listener that ignores a click within 500 ms of the last one it passed on. */
public abstract class SingleClickListener implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private long last = Long.MIN_VALUE / 2;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - last >= INTERVAL) {
            last = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
