/*
 * Callbacks for a fullscreen video ad. Beyond load, no-ad, exposure, click and error events, it
 * adds video completion, video caching and close events for the playing activity to report.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdFullscreenVideoListener extends AdEventListener {

    /**
     * 没有加载到广告
     */
    void onNoAd(int code, String message);

    /**
     * 广告加载完毕
     */
    void onAdLoaded();

    /**
     * 广告渲染成功
     */
    @Override
    void onAdExposure();
    /**
     * 点击回调
     */
    @Override
    void onAdClicked();

    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 视频缓存成功
     */
    void onVideoCached();

    /**
     * 广告关闭
     */
    void onAdClose();

    /**
     * 展现失败
     */
    @Override
    void onAdError(int errorCode, String message);
}
