// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: the SDK entry point. init answers success.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.ads.StandInAds;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /**
     * Always succeeds here; the real init can call fail.
     */
    public static void init(Context context, TTAdConfig adConfig, final InitCallback callback) {
        config = adConfig;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                callback.success();
            }
        });
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }
}
