/*
 * Collects device and environment attributes from Android system services and build constants into
 * a DeviceInfo. getDeviceInfo builds that object once under the class lock and caches it in a
 * static field. On every call it then overwrites the network type and the oaid, the two values
 * that can change or arrive later. Most lookups catch their failures and return a sentinel, such
 * as -1, null, an empty string or a fixed string, instead of aborting the build.
 */
package com.syrirel.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtils {

    private static final String TAG = "LinguAd";

    /**
     * Cache filled by the first getDeviceInfo call. Every later caller receives this same object.
     */
    public static DeviceInfo deviceInfo;
    /**
     * Null until setOaid receives a non-null value. getDeviceInfo reads it on each call.
     */
    public static String oaid;

    public static String getDisplay() {
        return android.os.Build.DISPLAY;
    }

    /**
     * Shares the class lock with getDeviceInfo. Only the first non-null value is kept, and later
     * values are ignored.
     */
    public static synchronized void setOaid(String oaidSdk) {
        if (oaid == null) {
            oaid = oaidSdk;
        }
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * There is no failure handling here, so a null context throws out of buildDeviceInfo and
     * getDeviceInfo.
     */
    public static String getAndroidId(Context context) {
        return Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Pixels along the diagonal over its length in inches works back to densityDpi. For example,
     * 1080x1920 gives about 2203 pixels; at 480 dpi that is 4.59 inches, and 2203 / 4.59 is 480.
     * With densityDpi 0 the double division yields 0 rather than throwing.
     */
    public static int getPpi(Context context) {
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getMetrics(metrics);
            double x = Math.pow(metrics.widthPixels, 2);
            double y = Math.pow(metrics.heightPixels, 2);
            double diagonalPixels = Math.sqrt(x + y);
            int densityDpi = metrics.densityDpi;
            double diagonalInches = diagonalPixels / ((double) densityDpi);
            return (int) (diagonalPixels / diagonalInches);
        } catch (Throwable e) {
        }

        // Also reached when the window manager or display cannot be obtained.
        return -1;
    }

    public static int getDensityDpi(Context context) {
        try {
            return context.getResources().getDisplayMetrics().densityDpi;
        } catch (Throwable e) {
        }

        return -1;
    }

    /**
     * Builds a fresh object on every call and does not touch the cache. Net and oaid are left
     * unset here; getDeviceInfo fills them.
     */
    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(getAndroidId(context));
        deviceInfo.setImei(getImei(context));
        deviceInfo.setOs("android");
        deviceInfo.setOsVersion(getOsVersion());
        deviceInfo.setScreenWidth(getScreenWidth(context));
        deviceInfo.setScreenHeight(getScreenHeight(context));
        deviceInfo.setVendor(getBrand());
        deviceInfo.setModel(getModel());
        deviceInfo.setLanguage(DeviceUtils.getLanguage());
        deviceInfo.setMac(getMacAddress());
        deviceInfo.setOrientation(getOrientation(context));
        deviceInfo.setDpi(getDensityDpi(context));
        deviceInfo.setImsi(getImsi(context));
        deviceInfo.setSystemV(getDisplay());
        deviceInfo.setAppStoreVersion(getAppStoreVersion(context));
        deviceInfo.setPpi(getPpi(context));
        deviceInfo.setElapseTime(getElapsedRealtime());
        return deviceInfo;
    }

    /**
     * Synchronized, so two first callers cannot both build the info. The first caller's context
     * supplies every cached field, and later contexts only affect the network type.
     */
    public static synchronized DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = buildDeviceInfo(context);
        }
        // network type and oaid can change, so they are refreshed on every call
        deviceInfo.setNet(NetworkUtil.getNetworkType(context));
        deviceInfo.setOaid(oaid);

        return deviceInfo;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Returns an empty string when the lookup throws, for example with a SecurityException when
     * the phone-state permission is missing. The platform call can also return null without
     * throwing.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        try {
            final TelephonyManager telephonyMgr =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyMgr.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses a different failure marker from getImei: the text "unknow" rather than an empty string,
     * and it logs the error first.
     */
    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        try {
            TelephonyManager telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSubscriberId();
        } catch (Throwable e) {
            LogUtil.logError(TAG, e.toString());
            return "unknow";
        }
    }

    /**
     * Looks up the installed version code of the store package that AppStoreUtil picks for the
     * device brand. Returns -1 when that package is not installed or the lookup throws.
     */
    public static int getAppStoreVersion(Context context) {
        try {
            String appStorePackage = AppStoreUtil.getAppStorePackage(DeviceUtils.getBrand());
            PackageInfo brandStore = context.getPackageManager()
                    .getPackageInfo(appStorePackage, PackageManager.GET_CONFIGURATIONS);
            return brandStore.versionCode;
        } catch (Throwable e) {
        }

        return -1;
    }

    /**
     * A result of 0 means unknown: either the context is null or reading the configuration failed.
     */
    public static int getOrientation(Context context) {
        if (context == null) {
            return 0;
        }
        int orientation = 0;
        try {
            orientation = context.getResources().getConfiguration().orientation;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        // Portrait maps to 1. Landscape and every other value, including
        // undefined, map to 2.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Display.getSize reports the app's usable area, which can exclude system decorations, so the
     * height may be smaller than the physical panel.
     */
    public static int getScreenHeight(Context context) {
        try {
            final Point size = new Point();
            final WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(size);
            return size.y;
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Same lookup as getScreenHeight but returns the x dimension, or -1 on failure.
     */
    public static int getScreenWidth(Context context) {
        try {
            final Point size = new Point();
            final WindowManager windowManager =
                    (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(size);
            return size.x;
        } catch (Throwable e) {
        }
        return -1;
    }

    /**
     * Scans the network interfaces for one named wlan0, ignoring case, and formats its hardware
     * address as colon-separated upper-case hex. For example, bytes 0x0A and 0x1B become "0A:1B".
     * Returns null when there is no such interface or on an exception.
     */
    public static String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }
                byte[] macBytes = nif.getHardwareAddress();
                // Returns at once instead of looking for another interface with the same name.
                if (macBytes == null) {
                    return null;
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // A negative byte such as -1 prints as FF, because Formatter renders Byte
                    // values as unsigned 8-bit in hex.
                    String hex = String.format("%02X:", b);
                    mac.append(hex);
                }

                // Drops the trailing colon. The length check covers an empty hardware address,
                // which yields an empty string.
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
