/*
 * Callbacks a banner adapter uses to report an error, exposure, a click and closing.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台横幅广告事件监听器
 */
public interface IAggrBannerListener {
    void onError(AdLinguError adLinguError);

    void onAdShow();

    void onAdClicked();

    void onAdClose();
}
