/*
 * Wraps the SDK's full-screen video ad as an interstitial for the aggregation layer. load checks
 * the activity and requests an ad; success stores it in fullScreenVideoAd and signals
 * loadListener, and failure reports the SDK code and message. show depends on a completed load: it
 * registers this object as the interaction listener and plays the stored ad on the activity, with
 * show, bar-click and close callbacks forwarded to interstitialListener.
 */
package com.syrirel.adlingu.toutiao.adapter.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrInterstitial;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.library.utils.LogUtils;

public class TTAggrInterstitial extends BaseAggrInterstitial
        implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    private TTAdNative ttAdNative;
    /**
     * Set only by a successful load callback and null until then, so an earlier show does nothing.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;


    public TTAggrInterstitial(@NonNull Activity activity, @NonNull String placeId,
                              @NonNull IAggrLoadListener loadListener,
                              @NonNull IAggrInterstitialListener interstitialListener,
                              float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
        this.ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        if(activityRef.get() == null || activityRef.get().isFinishing()){
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // Width and height are passed as given, with no px-to-dp conversion as the express feed
        // adapter does.
        AdSlot slot = new AdSlot.Builder()
                .setExpressViewAcceptedSize(width, height)
                .setCodeId(placeId)
                .setSupportDeepLink(true)
                .setOrientation(1) // 竖屏
                .build();
        ttAdNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.e("AdLinguSDK", "tt fullscreen load error " + code + " " + message);
                loadListener._onAdNotLoaded("csj", adType, code + " " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A later successful load replaces the stored ad.
                fullScreenVideoAd = ttFullScreenVideoAd;
                // Loading is signalled at once; the cached callbacks below are ignored, so the
                // video may not be cached yet when show is called.
                loadListener._onAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    @Override
    public void show() {
        // A missing activity at show time is still reported through loadListener as
        // ERROR_NOACTIVITY.
        if(activityRef.get() == null || activityRef.get().isFinishing()){
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        if(fullScreenVideoAd == null) return;
        // The listener is attached here, so callbacks reach interstitialListener only for ads
        // played through this method.
        fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this);
        fullScreenVideoAd.showFullScreenVideoAd(activityRef.get());
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onAdShow() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdVideoBarClick() {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        interstitialListener.onAdClosed();
    }

    /**
     * Completion and skipping are not forwarded; onAdClose is the only end signal the listener
     * gets.
     */
    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
