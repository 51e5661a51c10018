/*
 * Registers itself for the system download-complete broadcast but does nothing when one arrives.
 */
package com.syrirel.api;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }


    /**
     * Nothing is registered for a null context.
     */
    public void register(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            context.registerReceiver(this, filter);
        }
    }
}
