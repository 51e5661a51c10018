/*
 * Callbacks for an interstitial ad, with separate render success and render failure events
 * alongside error, show, click and close.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台插屏广告事件监听器
 */
public interface IAggrInterstitialListener {
    void onError(AdLinguError adLinguError);

    void onRenderSuccess();

    void onRenderFail(AdLinguError adLinguError);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
