/*
 * Wraps a ByteDance open ad SDK full-screen video ad in the aggregate full-screen video base
 * class. The constructor creates a TTAdNative from the activity. load requests an ad for the
 * inherited placeId and orientation, stores the ad the SDK returns and reports success or failure
 * to loadListener. show then registers this object as the ad's interaction listener and plays the
 * ad in the live activity. Show, click, close, completion and skip events are passed on to
 * fullscreenVideoListener, so show does nothing until a load has succeeded.
 */
package com.syrirel.adlingu.toutiao.adapter.video.fullscreen;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;

public class TTAggrFullscreenVideo extends BaseAggrFullscreenVideo implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Set only by the successful load callback and null before that, so a show call that comes
     * first does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    private TTAdNative ttAdNative;

    public TTAggrFullscreenVideo(Activity activity, String slotId, int orientation, boolean fbIsVideo, IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener adLoadListener) {
        super(activity, slotId, orientation, fbIsVideo, fullscreenVideoListener, adLoadListener);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        // A missing or finishing activity fails with the no-activity error before any request
        // starts.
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
        // The call is asynchronous: the outcome arrives through this anonymous listener, not as a
        // return value.
        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("AdLinguSDK", "tt fullscreen load error " + code + " " + message);
                // Failure carries the network tag "csj", the inherited adType, and the SDK code
                // and message joined by a space, so code 20001 with message "no fill" becomes
                // "20001 no fill".
                loadListener._onAdNotLoaded("csj", adType, code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // The outer class is named because the assignment runs inside the anonymous
                // listener. Success is reported as soon as the ad object arrives, without waiting
                // for the cache callbacks below.
                TTAggrFullscreenVideo.this.fullScreenVideoAd = ad;
                loadListener._onAdLoaded();
            }

            // Both cache callbacks are empty, so readiness does not depend on the video being
            // cached.
            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }
        });
    }

    @Override
    public void show() {
        // This repeats the activity check from load, and a dead activity here is reported to the
        // load listener as a not-loaded error.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        if (fullScreenVideoAd != null) {
            // The listener is attached just before playback so that the overrides below receive
            // this ad's events.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
            fullScreenVideoAd.showFullScreenVideoAd(activityRef.get());
        }
    }



    @Override
    public void onAdShow() {
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        // The SDK's bar click is reported as the generic click event.
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onVideoComplete() {
        fullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onSkippedVideo() {
        fullscreenVideoListener.onSkippedVideo();
    }
}
