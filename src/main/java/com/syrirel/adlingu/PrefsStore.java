package com.syrirel.adlingu;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own SharedPreferences file.
 */
public class PrefsStore {
    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        // The application context is used, so passing an activity does not tie the store to it.
        // MODE_PRIVATE keeps the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences("adlingu_sdk", Context.MODE_PRIVATE);
    }

    /**
     * The framework keeps the preferences file loaded, so a wrapper per call costs nothing.
     */
    public static PrefsStore getInstance(Context context) {
        return new PrefsStore(context);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background. A read right after it already sees the new
        // value.
        prefs.edit().putString(key, value).apply();
    }
}
