/*
 * Reads the host app's own version code and name from the package manager. It returns -1 or an
 * empty string when the lookup throws.
 */
package com.syrirel.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class AppVersionUtil {

    public static int getVersionCode(Context ctx) {
        int versionCode = -1;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            // On API 28 and later, the long version code is cast to int. That keeps only its low
            // 32 bits, which hold the classic versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = (int) pi.getLongVersionCode();
            } else {
                versionCode = pi.versionCode;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
