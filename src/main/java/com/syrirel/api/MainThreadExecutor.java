/*
 * Runs tasks on the Android main thread through one Handler on the main looper, in a single
 * instance created along with its holder class. execute runs the task inline when already on the
 * main thread and posts it otherwise. Delayed tasks always go through the handler, and cancel
 * removes pending posts of that same Runnable.
 */
package com.syrirel.api;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {

    public static MainThreadExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public Handler mainHandler;

    public MainThreadExecutor() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void execute(Runnable task) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public void executeDelayed(Runnable task, long delay) {
        mainHandler.postDelayed(task, delay);
    }

    public void cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public static class InstanceHolder {
        public static MainThreadExecutor instance = new MainThreadExecutor();

        public static MainThreadExecutor getInstance() {
            return instance;
        }
    }


}
