/*
 * LinguAdSplash posts onAdLoaded, onNoAd and onTimeout through the main-thread executor. The same
 * listener is also handed to SplashAdView.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdSplashListener extends AdEventListener {

    void onAdLoaded();
    void onNoAd(int errorCode, String errorMsg);
    void onAdTick(long millisUntilFinished);
    void onAdSkip();
    @Override
    void onAdClicked();
    @Override
    void onAdExposure();
    @Override
    void onAdError(int code, String msg);
    void onTimeout();   // 超时
    void onTimeOver();  // 完成

}
