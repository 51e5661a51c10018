/*
 * Writes messages to the Android log only after logging has been enabled. It turns any object into
 * a tag and joins any number of message parts into one string. Long text is split into
 * 200-character chunks, each logged separately under the same tag and level.
 */
package com.syrirel.api;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public final class LogUtil {

    /**
     * Off by default; it is public, so it can be set directly as well as through setEnabled.
     */
    public static boolean enabled = false;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void logError(Object tag, Object... msg) {
        logWithLevel(0, tag, msg);
    }

    public static void logInfo(Object tag, Object... msg) {
        logWithLevel(3, tag, msg);
    }


    public static void logWarn(Object tag, Object... msg) {
        logWithLevel(1, tag, msg);
    }

    public static void logDebug(Object tag, Object... msg) {
        logWithLevel(2, tag, msg);
    }


    // levels: 0 error, 1 warn, 2 debug, 3 info, 4 verbose
    public static void printLog(int level, String tag, String msg) {
        switch (level) {
            case 0:
                Log.e(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 1:
                Log.w(tag, msg);
                break;
            case 4:
                Log.v(tag, msg);
                break;
            // Level numbers outside 0 to 4 are dropped without any output.
            default:
                break;
        }
    }


    public static void logWithLevel(int level, Object tag, Object... msg) {
        if (!enabled)
            return;
        String TAG = tagOf(tag);
        String text = joinArgs(msg);
        int size = text.length();
        // Text under 200 characters is logged at once. For 450 characters, count is ceil(2.25) =
        // 3, giving chunks 0–200, 200–400 and 400–450, with the last end clamped to the length.
        // Exactly 200 characters takes the loop once.
        if (size < 200) {
            printLog(level, TAG, text);
        } else {
            int count = (int) Math.ceil(size * 1.0f / 200 * 1.0f);
            for (int i = 0; i < count; i++) {
                int x = 200 * i;
                int y = 200 * (i + 1);
                if (y >= size) {
                    y = size;
                }
                printLog(level, TAG, text.substring(x, y));
            }
        }
    }


    /**
     * Each part is followed by a colon, including the last, so ("a", null) gives "a:null:". A null
     * array gives "null".
     */
    public static String joinArgs(Object... args) {
        if (args == null)
            return "null";
        StringBuffer sb = new StringBuffer();
        for (Object o : args) {
            sb.append(o == null ? "null" : o.toString()).append(":");
        }
        return sb.toString();
    }


    /**
     * Strings are used as given. A View uses its tag when set, and otherwise its class's simple
     * name. Other objects use the simple name, falling back to the full class name when it is
     * empty, as it is for anonymous classes.
     */
    public static String tagOf(Object o) {
        String tag = null;
        if (o instanceof String) {
            tag = o.toString();
        } else if (o instanceof View) {
            View view = (View) o;
            if (view.getTag() != null)
                tag = view.getTag().toString();
            else
                tag = o.getClass().getSimpleName();
        } else {
            tag = o.getClass().getSimpleName();
            if (TextUtils.isEmpty(tag))
                tag = o.getClass().getName();
        }
        return tag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
