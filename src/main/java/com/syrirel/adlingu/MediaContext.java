package com.syrirel.adlingu;

import android.content.Context;

/**
 * The app's context and media id, kept from init for the requests that follow it.
 */
public class MediaContext {
    private static Context appContext;
    private static String mediaId;

    public static void init(Context context) {
        // Only the application context is kept, so the static field never holds an activity.
        appContext = context.getApplicationContext();
    }

    public static void setMediaId(Context context, String id) {
        mediaId = id;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Null until setMediaId runs.
     */
    public static String getMediaId() {
        return mediaId;
    }
}
