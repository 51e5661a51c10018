package com.syrirel.api;

import java.util.Locale;

/**
 * The app-store package of a phone vendor, for device.appStoreVersion; empty when unknown.
 */
public class AppStoreUtil {

    public static String getAppStorePackage(String brand) {
        // Locale.ROOT keeps the match independent of the device language. A null brand is treated
        // as empty and gives "".
        String b = brand == null ? "" : brand.toLowerCase(Locale.ROOT);
        switch (b) {
            case "huawei":
                return "com.huawei.appmarket";
            case "honor":
                return "com.hihonor.appmarket";
            case "xiaomi":
            case "redmi":
                return "com.xiaomi.market";
            case "oppo":
            case "realme":
            case "oneplus":
                return "com.heytap.market";
            case "vivo":
                return "com.bbk.appstore";
            default:
                return "";
        }
    }
}
