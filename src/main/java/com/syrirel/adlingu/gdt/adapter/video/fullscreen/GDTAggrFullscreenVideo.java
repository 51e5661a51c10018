/*
 * Adapts a GDT unified interstitial ad to the aggregate full-screen video base class. The
 * constructor creates one SDK ad object with this class as its ad listener. load() applies video
 * options and then requests a full-screen ad. show() adds this class as media listener before
 * displaying. SDK callbacks route load success or failure to loadListener, and click, open, close,
 * completion and playback errors to fullscreenVideoListener; the other callbacks are left empty.
 */
package com.syrirel.adlingu.gdt.adapter.video.fullscreen;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrFullscreenVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

/**
 * 全屏视频广告
 */
public class GDTAggrFullscreenVideo extends BaseAggrFullscreenVideo implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * SDK ad object created once in the constructor and reused by load() and show().
     */
    private UnifiedInterstitialAD gdtAd;

    public GDTAggrFullscreenVideo(Activity activity, String placementId, int loadTimes, boolean volumeOn,
                             IAggrFullscreenVideoListener listener, IAggrLoadListener loadListener) {
        super(activity, placementId, loadTimes, volumeOn, listener, loadListener);
        // Passing this registers the ad-level callbacks such as onADReceive and onNoAD.
        gdtAd = new UnifiedInterstitialAD(activity, placementId, this);
    }

    /**
     * Mutes autoplay unless volume is on and caps the video length at 60 seconds.
     */
    private void setVideoOption() {
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(!volumeOn)
                .setAutoPlayPolicy(0)
                .build(); //设置视频播放策略
        gdtAd.setVideoOption(option);
        gdtAd.setMaxVideoDuration(60);
    }

    @Override
    public void load() {
        // Options are applied before the request so that they are in place when the ad loads.
        setVideoOption();
        gdtAd.loadFullScreenAD();
    }

    @Override
    public void show() {
        // If the activity was collected or is finishing, nothing is shown and no listener is
        // called, so the caller hears nothing back.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            return;
        }
        // Media callbacks (onVideoComplete, onVideoError) are wired only here, at show time.
        gdtAd.setMediaListener(this);
        gdtAd.showFullScreenAD(activityRef.get());
    }

    @Override
    public void onADReceive() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onNoAD(AdError error) {
        LogUtils.e("AdLinguSDK", "gdt fullscreen load error " + error.getErrorCode() + " " + error.getErrorMsg());
        // The reason joins code and message with a space, so code 1 with message "x" gives "1 x".
        loadListener._onAdNotLoaded("gdt", adType, error.getErrorCode() + " " + error.getErrorMsg());
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        fullscreenVideoListener.onAdClicked();
    }

    @Override
    public void onADOpened() {
        // The SDK's "opened" event is what the aggregate layer treats as the ad being shown.
        fullscreenVideoListener.onAdShow();
    }

    @Override
    public void onADClosed() {
        fullscreenVideoListener.onAdClose();
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady(long l) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoComplete() {
        fullscreenVideoListener.onVideoComplete();
    }

    @Override
    public void onVideoError(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt fullscreen render error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // Only the fixed ERROR_VIDEO_ERR reaches the listener; the SDK code and message are only
        // logged.
        fullscreenVideoListener.onError(AdLinguError.ERROR_VIDEO_ERR);
    }

    @Override
    public void onVideoPageOpen() {

    }

    @Override
    public void onVideoPageClose() {

    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }
}
