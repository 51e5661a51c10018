package com.syrirel.adlingu;

import android.content.Context;

import com.syrirel.adlingu.library.utils.LogUtils;

/**
 * Asks for the device's OAID. No OAID provider is part of this build, so none is found and the
 * oaid stays whatever AdLinguSDK.setOaid is given.
 */
public class OaidHelper {
    /**
     * Only logs. Nothing is requested, so no OAID comes from here.
     */
    public static void requestOaid(Context context) {
        LogUtils.d("AdLinguSDK", "no OAID provider");
    }
}
