// Stand-in for the shadowsocks engine's thread helper (com.github.shadowsocks.utils): a small pool
// that runs tasks after a delay in milliseconds and takes tasks again after shutDownAll().
package com.github.shadowsocks.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final ThreadUtils INSTANCE = new ThreadUtils();

    private ScheduledExecutorService executor;

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    /** Runs the task on a pool thread after delayMs; a null task is skipped. */
    public synchronized void executorOtherThread(Runnable runnable, int delayMs) {
        if (runnable == null) {
            return;
        }
        if (executor == null) {
            executor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        executor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }

    public synchronized void shutDownAll() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
