/*
 * Runs submitted tasks on one shared cached pool, which reuses idle threads and creates new ones
 * when all are busy.
 */
package common.thread.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's background threads. */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
