/*
 * Callbacks for a rewarded video, with onAdReward reporting the reward separately from completion,
 * skipping, error, show, click and close.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台激励视频广告事件监听器
 */
public interface IAggrRewardVideoListener {
    void onError(AdLinguError adLinguError);

    void onAdShow();

    void onAdReward();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClicked();

    void onAdClose();
}
