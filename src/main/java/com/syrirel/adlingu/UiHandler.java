/*
 * Lazy singleton around one Handler, which binds to the Looper of whichever thread first calls
 * getInstance; postDelayed takes milliseconds.
 */
package com.syrirel.adlingu;

import android.os.Handler;

public class UiHandler {


    public static UiHandler instance;

    public static UiHandler getInstance() {
        if (instance == null) {
            instance = new UiHandler();
        }
        return instance;
    }

    public Handler handler = new Handler();

    public void postDelayed(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }
}
