/*
 * Event callbacks for a bound self-rendered ad, redeclaring the click, error and exposure methods
 * of AdEventListener.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdNativeEventListener extends AdEventListener {
    @Override
    void onAdClicked();

    @Override
    void onAdError(int code, String msg);

    @Override
    void onAdExposure();
}
