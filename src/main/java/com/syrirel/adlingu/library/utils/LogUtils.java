package com.syrirel.adlingu.library.utils;

import android.util.Log;

/**
 * The SDK's log: off until AdLinguSDK.init switches it on with the config's debug flag. A tag may
 * be a String or a Class; the parts are joined, and a Throwable among them is logged with its trace.
 */
public class LogUtils {
    private static boolean enabled = false;

    public static void enable(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void d(Object tag, Object... parts) {
        if (enabled) Log.d(tag(tag), text(parts), error(parts));
    }

    public static void i(Object tag, Object... parts) {
        if (enabled) Log.i(tag(tag), text(parts), error(parts));
    }

    public static void w(Object tag, Object... parts) {
        if (enabled) Log.w(tag(tag), text(parts), error(parts));
    }

    public static void e(Object tag, Object... parts) {
        if (enabled) Log.e(tag(tag), text(parts), error(parts));
    }

    private static String tag(Object tag) {
        // A Class gives its simple name. Anything else, null included, goes through
        // String.valueOf, so a null tag logs as "null".
        return tag instanceof Class ? ((Class<?>) tag).getSimpleName() : String.valueOf(tag);
    }

    /**
     * Parts are joined with no separator, a null part appears as "null", and every Throwable is
     * left out of the text.
     */
    private static String text(Object[] parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (!(part instanceof Throwable)) sb.append(part);
        }
        return sb.toString();
    }

    /**
     * Only the first Throwable reaches Log with its trace; any later one is dropped.
     */
    private static Throwable error(Object[] parts) {
        for (Object part : parts) {
            if (part instanceof Throwable) return (Throwable) part;
        }
        return null;
    }
}
