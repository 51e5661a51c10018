package com.syrirel.adlingu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device ids for the udid bean: the Android ID and, where the app may read it, the IMEI.
 */
public class DeviceIdUtils {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Any throw, including one from a null context, gives "". The lookup itself can still
        // return null when no id is set.
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * "" where the permission or the Android version does not allow it.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without READ_PHONE_STATE, or on Android versions that block it, getDeviceId throws
            // SecurityException. A null TelephonyManager also ends in the catch and gives "".
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Throwable e) {
            return "";
        }
    }
}
