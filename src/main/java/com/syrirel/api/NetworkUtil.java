package com.syrirel.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type sent as device.net: "wifi", "2g", "3g", "4g", "5g", "unknown" or "none".
 */
public class NetworkUtil {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // "none" means no connected network. "unknown" means connected but of an unlisted
            // type, or that the lookup failed.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Wi-Fi is checked by type first, since getSubtype only names a mobile radio type.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            // Subtypes not listed here, such as HSUPA or EVDO_A, fall through to "unknown".
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return "2g";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    return "3g";
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4g";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5g";
                default:
                    return "unknown";
            }
        } catch (Throwable e) {
            // Any exception, such as a missing network-state permission, gives "unknown" instead
            // of throwing.
            return "unknown";
        }
    }
}
