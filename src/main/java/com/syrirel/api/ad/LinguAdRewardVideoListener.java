/*
 * Callbacks for one reward video ad. LinguAdRewardVideo uses onNoAd both for failed loads and for
 * a repeated showAd on a response that has already played.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdRewardVideoListener extends AdEventListener {
    void onAdLoaded();

    void onAdClose();

    @Override
    void onAdError(int code, String msg);

    @Override
    void onAdExposure();

    @Override
    void onAdClicked();

    void onVideoCached();

    void onReward();

    void onVideoComplete();

    void onNoAd(int errCode, String reason);
}
