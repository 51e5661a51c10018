/*
 * Template ad callbacks: the loaded list, plus render failure and close, each naming the affected
 * item so callers can act on that one entry.
 */
package com.syrirel.adlingu.ad;

import java.util.List;

/**
 * 模板广告 状态（模板渲染回调）
 */
public interface AdLinguNativeExpressAdListener extends AdLinguBaseListener {

    void onAdLoaded(List<AdLinguNativeExpressAdData> nativeAdDataList);

    void onRenderFail(AdLinguNativeExpressAdData adLinguNativeExpressAdData, AdLinguError error);

    /**
     * 播放广告关闭回调
     */
    void onAdClose(AdLinguNativeExpressAdData adLinguNativeExpressAdData);
}
