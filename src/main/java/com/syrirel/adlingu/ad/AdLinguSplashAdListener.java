/*
 * Splash callbacks for loaded, a countdown tick with the milliseconds left, skip and close, beside
 * the base ones.
 */
package com.syrirel.adlingu.ad;

/**
 * 开屏广告回调接口
 */
public interface AdLinguSplashAdListener extends AdLinguBaseListener {

    void onAdLoaded();

    void onAdTick(int millisUntilFinished);

    void onAdSkip();

    void onAdClosed();

}
