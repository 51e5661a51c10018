/*
 * Callbacks for native express ads; render failure and close carry the affected ad as Object, so
 * any platform's ad type fits.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 聚合平台信息流广告数据绑定监听器
 */
public interface IAggrNativeExpressListener {
    void onError(AdLinguError adLinguError);

    void onRenderFail(Object nativeExpressAD, AdLinguError adLinguError);

    void onAdShow();

    void onAdClicked();

    void onAdClose(Object adObject);
}
