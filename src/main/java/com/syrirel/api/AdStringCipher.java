/*
 * Passes strings through AesUtils when the build's NEED_ENCRYPT flag is set, and returns them
 * untouched when it is off or the input is null.
 */
package com.syrirel.api;

import com.syrirel.api.ad.BuildConfig;

public class AdStringCipher {
    public static final boolean encryptEnabled = BuildConfig.NEED_ENCRYPT;

    public static String encrypt(String str) {
        if (encryptEnabled && str != null) {
            return AesUtils.decrypt(str);
        }
        return str;
    }

    public static String decrypt(String str) {
        if (encryptEnabled && str != null) {
            return AesUtils.encrypt(str);
        }
        return str;
    }
}
