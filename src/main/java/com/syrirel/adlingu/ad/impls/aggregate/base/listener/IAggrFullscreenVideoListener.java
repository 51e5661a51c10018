/*
 * Callbacks for a full-screen video ad, telling a finished video apart from a skipped one, plus
 * error, show, click, close.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台全屏视频广告事件监听器
 */
public interface IAggrFullscreenVideoListener {
    void onError(AdLinguError adLinguError);

    void onAdShow();

    void onVideoComplete();

    void onSkippedVideo();

    void onAdClicked();

    void onAdClose();
}
