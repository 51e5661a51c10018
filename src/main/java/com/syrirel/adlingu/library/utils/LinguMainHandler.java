/*
 * Lazily created shared singleton, built under double-checked locking on a volatile field.
 * runOnUiThread posts work to a handler bound to the main looper, created on first use.
 */
package com.syrirel.adlingu.library.utils;

import android.os.Handler;
import android.os.Looper;

public class LinguMainHandler {
    public static volatile LinguMainHandler linguMainHandler;

    public static LinguMainHandler getInstance(){
        if (linguMainHandler == null) {
            synchronized (LinguMainHandler.class) {
                if (linguMainHandler == null) {
                    linguMainHandler = new LinguMainHandler();
                }
            }
        }
        return linguMainHandler;
    }

    public Handler sMainHandler = null;

    public void runOnUiThread(Runnable runnable) {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        // A zero delay still queues the runnable, even when called on the main thread.
        sMainHandler.postDelayed(runnable, 0);
    }
}
