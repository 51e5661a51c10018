package com.syrirel.api;

import com.syrirel.api.ad.beans.config.LinguAdConfig;

/**
 * Holds the config given to LinguAdApi.init and the app info sent as "appInfo" with every ad
 * request.
 */
public class LinguSdk {

    public static LinguAdConfig config;
    /**
     * One AppParams for the whole process. It is filled in place, for example by AppInitializer,
     * and never replaced.
     */
    public static final AppParams appInfo = new AppParams();

    public static void initialize(LinguAdConfig adConfig) {
        config = adConfig;
    }

    public static LinguAdConfig getConfig() {
        return config;
    }

    /**
     * Empty until initialize has run, so loadAd refuses to request.
     */
    public static String getAppId() {
        // Null, not empty, before initialize or when the config has no app id.
        return config == null ? null : config.getAppId();
    }

    public static AppParams getAppInfo() {
        return appInfo;
    }
}
