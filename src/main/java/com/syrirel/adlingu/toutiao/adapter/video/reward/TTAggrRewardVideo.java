/*
 * Wraps a ByteDance open ad SDK rewarded video ad in the aggregate reward video base class, using
 * the same load-then-show sequence as the full-screen adapter. load requests an ad for the
 * inherited placeId and orientation, keeps the returned ad and reports the outcome to
 * loadListener. show registers this object as the interaction listener and plays the ad. Playback
 * events, video errors and valid reward arrivals are passed on to rewardVideoListener.
 */
package com.syrirel.adlingu.toutiao.adapter.video.reward;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrRewardVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;

public class TTAggrRewardVideo extends BaseAggrRewardVideo implements TTRewardVideoAd.RewardAdInteractionListener {
    /**
     * Null until onRewardVideoAdLoad runs, and show does nothing while it is null.
     */
    private TTRewardVideoAd rewardVideoAd;
    private TTAdNative ttAdNative;

    public TTAggrRewardVideo(Activity activity, String slotId, int orientation, boolean fbIsVideo, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener adLoadListener) {
        super(activity, slotId, orientation, fbIsVideo, rewardVideoListener, adLoadListener);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        // A missing or finishing activity fails with the no-activity error before any request is
        // made.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId) // 广告位id
                .setSupportDeepLink(true)
                .setOrientation(orientation)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("AdLinguSDK", "tt rewardvideo load error " + code + " " + message);
                // Failures carry "csj", adType, and the SDK code and message separated by a space,
                // for example "20001 no fill".
                loadListener._onAdNotLoaded("csj", adType, code + " " + message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Success is reported as soon as the ad object is received. The two cache
                // callbacks below do nothing, so caching never delays it.
                rewardVideoAd = ad;
                loadListener._onAdLoaded();

            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }
        });
    }

    @Override
    public void show() {
        // If the activity reference has been cleared, this returns without notifying any listener.
        if (activityRef.get() == null) {
            return;
        }
        if (rewardVideoAd != null) {
            // The listener is registered before playback so that the overrides below receive this
            // ad's events.
            rewardVideoAd.setRewardAdInteractionListener(this);
            rewardVideoAd.showRewardVideoAd(activityRef.get());
        }
    }


    @Override
    public void onAdShow() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoError() {
        // Every playback error becomes the single generic video error code, and no SDK detail is
        // passed on.
        rewardVideoListener.onError(AdLinguError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onSkippedVideo() {
        rewardVideoListener.onSkippedVideo();
    }

    /**
     * This stays empty, and reward delivery depends only on onRewardArrived below.
     */
    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        // Only a valid reward triggers onAdReward. The reward type and extra bundle are not passed
        // on.
        if (isRewardValid) {
            rewardVideoListener.onAdReward();
        }
    }
}
