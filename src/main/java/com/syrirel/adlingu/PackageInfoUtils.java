package com.syrirel.adlingu;

import android.os.Looper;

/**
 * Thread checks for the SDK's entry points.
 */
public class PackageInfoUtils {
    public static boolean isMainThread() {
        // True only on the main thread. A thread without a Looper gets null, which never equals
        // the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
