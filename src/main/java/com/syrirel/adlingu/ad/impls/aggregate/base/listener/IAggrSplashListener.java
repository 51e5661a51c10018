/*
 * Callbacks for a splash ad, including onAdTick with milliseconds left in its countdown, plus
 * error, click, show and close.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台开屏广告事件监听器
 */
public interface IAggrSplashListener {
    void onError(AdLinguError adLinguError);
    void onAdTick(int millisUntilFinished);
    void onAdClicked();
    void onAdShow();
    void onAdClosed();
}
