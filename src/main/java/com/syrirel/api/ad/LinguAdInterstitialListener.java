/*
 * Callbacks for one interstitial ad. LinguAdInterstitial calls onAdLoaded after a usable load, and
 * onAdError with either ERROR_CODE_NO_AD or the loader's own code.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdInterstitialListener extends AdEventListener {

    void onAdLoaded();

    void onAdClosed();

    @Override
    void onAdError(int code, String msg);


    @Override
    void onAdExposure();

    @Override
    void onAdClicked();

    void onRenderSuccess();

    void onRenderFail();

    void onTimeout();

}
