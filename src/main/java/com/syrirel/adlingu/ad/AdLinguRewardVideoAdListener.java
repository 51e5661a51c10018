/*
 * Rewarded video callbacks for loaded, playback complete, reward granted, skipped and closed,
 * beside the base ones.
 */
package com.syrirel.adlingu.ad;

public interface AdLinguRewardVideoAdListener extends AdLinguBaseListener {

    void onAdLoaded();

    void onVideoComplete();

    void onAdReward();

    void onSkippedVideo();

    void onAdClose();

}
