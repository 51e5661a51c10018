package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.SplashAdController;

/**
 * 开屏广告
 */
public class AdLinguSplashAd extends SplashAdController {

    /**
     * @param activity       Activity
     * @param adContainer    广告的容器
     * @param placeId        广告位id
     * @param splashAdListener  回调
     * @param timeout           超时时间
     */
    public AdLinguSplashAd(Activity activity, ViewGroup adContainer, String placeId, AdLinguSplashAdListener splashAdListener, int timeout) {
        // All arguments, including timeout, are passed unchanged to SplashAdController.
        super(activity, adContainer, placeId, splashAdListener, timeout);
    }
}
