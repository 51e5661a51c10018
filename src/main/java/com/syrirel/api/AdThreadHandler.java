/*
 * Gives the SDK one shared background thread: getInstance lazily builds a single instance whose
 * Handler is bound to a started HandlerThread, and post, postDelayed and removeCallbacks forward
 * to that Handler.
 */
package com.syrirel.api;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 广告后台线程
 */
public class AdThreadHandler {

    public static AdThreadHandler instance;

    public Handler handler;

    /**
     * 广告线程构造函数
     */
    public AdThreadHandler() {
        HandlerThread linguAdThread = new HandlerThread("LinguAdThread");
        // The thread is started before its looper is requested, because getLooper returns null for
        // a thread that was never started.
        linguAdThread.start();
        handler = new Handler(linguAdThread.getLooper());
    }
    
    /**
     * 获取实例
     * 
     * @return 广告线程实例
     */
    public static AdThreadHandler getInstance() {
        if(instance == null) {
            instance = new AdThreadHandler();
        }
        return instance;
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
    
    /**
     * 发送runnable
     * 
     * @param runnable runnable
     */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
    
    /**
     * 延迟发送runnable
     * 
     * @param runnable runnable
     * @param delay delay
     */
    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
