/*
 * Public entry points for SDK setup: version getters, plus init and setOaid, which pass valid
 * input on to the AdTracker singleton.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.syrirel.api.ad.beans.config.LinguAdConfig;
import com.syrirel.api.AdTracker;

public class LinguAdApi {

    /**
     * Read from LinguSdkInfo, the same value that SdkParams sends as sdkVc.
     */
    public static int getVersionCode() {
        return LinguSdkInfo.VERSION_CODE;
    }

    public static String getVersionName() {
        return BuildConfig.AD_VERSION_NAME;
    }

    /**
     * sdk初始化
     */
    public static void init(Context context, LinguAdConfig option) {
        if (context == null) {
            return;
        }
        // Bad input is ignored silently, with no callback and no exception, so init can return
        // without initializing the SDK.
        if (option == null || TextUtils.isEmpty(option.getAppId())) {
            return;
        }
        AdTracker.getInstance().initialize(context, option);
    }


    /**
     * oaid为可选项
     */
    public static void setOaid(String oaid) {
        // A null or empty oaid never reaches AdTracker.
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        AdTracker.getInstance().setOaid(oaid);
    }
}
