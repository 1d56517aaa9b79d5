/*
 * Gives the app one shared scheduler. executorOtherThread creates the pool on first use or after a
 * shutdown, and shutDownAll discards it. Both are synchronized on the single instance, so a task
 * is never scheduled on a pool in the middle of being shut down.
 */
package com.melmevik.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池（守护线程）。shutDownAll 停掉当前的池（正在跑的任务会被中断），之后再提交任务时新建一个池
 */
public class ThreadUtils {

    private static final ThreadUtils instance = new ThreadUtils();

    private ScheduledExecutorService executorService;

    public static ThreadUtils getInstance() {
        return instance;
    }

    /**
     * 延迟 delay 毫秒后在后台线程执行
     */
    public synchronized void executorOtherThread(Runnable runnable, int delay) {
        if (executorService == null || executorService.isShutdown()) {
            // Four core threads. Daemon threads do not keep the process from exiting.
            executorService = Executors.newScheduledThreadPool(4, runnable1 -> {
                Thread thread = new Thread(runnable1, "ThreadUtils");
                thread.setDaemon(true);
                return thread;
            });
        }
        executorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public synchronized void shutDownAll() {
        if (executorService != null) {
            // shutdownNow interrupts running tasks and drops the ones still waiting out their
            // delay.
            executorService.shutdownNow();
            executorService = null;
        }
    }
}
