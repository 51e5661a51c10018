/*
 * Fullscreen video callbacks for loaded, playback complete, skipped and closed, beside the base
 * ones.
 */
package com.syrirel.adlingu.ad;

/**
 * 全屏视频广告回调接口
 */
public interface AdLinguFullscreenVideoAdListener extends AdLinguBaseListener {

    void onAdLoaded();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClose();

}
