/*
 * Native ad callbacks: the loaded list of ad data, and a close event that reports which item was
 * closed.
 */
package com.syrirel.adlingu.ad;

import java.util.List;

/**
 * 信息流广告状态（自渲染回调）
 */
public interface AdLinguNativeAdListener extends AdLinguBaseListener {

    void onAdLoaded(List<AdLinguNativeAdData> list);

    void onAdClose(AdLinguNativeAdData nativeAdData);
}
