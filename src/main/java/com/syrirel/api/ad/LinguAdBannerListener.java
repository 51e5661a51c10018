/*
 * Callbacks for a banner ad. LinguAdBanner posts onAdLoaded to the main thread but calls onNoAd on
 * the thread that delivered the load result.
 */
package com.syrirel.api.ad;

import com.syrirel.api.AdEventListener;

public interface LinguAdBannerListener extends AdEventListener {

    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告加载失败,未返回广告数据
     */
    void onNoAd(int code, String message);

    /**
     * 渲染成功回调
     */
    @Override
    void onAdExposure();

    /**
     * 点击回调
     */
    @Override
    void onAdClicked();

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
