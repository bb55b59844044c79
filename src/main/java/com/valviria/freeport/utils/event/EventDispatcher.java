/*
 * A static receiver list forms a process-wide broadcast. post calls every receiver on the main
 * thread, moving there first when called from another thread. A receiver stays listed until
 * unregister is called.
 */
package com.valviria.freeport.utils.event;

import android.os.Handler;
import android.os.Looper;

import com.valviria.freeport.util.event.EventMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** App-wide event bus: every registered receiver gets each posted message on the main thread. */
public class EventDispatcher {
    public interface Receiver {
        void onEventReceived(EventMessage event);
    }

    /**
     * The copy-on-write list lets a receiver register or unregister during a dispatch without
     * breaking the loop.
     */
    private static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    public static void register(Receiver receiver) {
        // Duplicates are skipped, so one receiver is not called twice for the same event.
        if (!receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void unregister(Receiver receiver) {
        receivers.remove(receiver);
    }

    public static void post(final EventMessage event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (Receiver r : receivers) {
                r.onEventReceived(event);
            }
        } else {
            // Re-enters post on the main thread, where the first branch then does the dispatch.
            new Handler(Looper.getMainLooper()).post(() -> post(event));
        }
    }
}
