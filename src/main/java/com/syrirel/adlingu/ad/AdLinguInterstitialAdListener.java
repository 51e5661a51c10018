/*
 * Interstitial callbacks for loaded, render success or failure, and closed, beside the base ones.
 */
package com.syrirel.adlingu.ad;

/**
 * 插屏广告回调接口
 */
public interface AdLinguInterstitialAdListener extends AdLinguBaseListener {

    void onAdLoaded();

    void onRenderSuccess();

    void onRenderFail(AdLinguError error);

    void onAdClosed();
}
