/*
 * Callbacks for a draw ad, keeping render failure apart from other errors, plus show, click and
 * close.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 平台Draw广告事件监听器
 */
public interface IAggrDrawListener {
    void onError(AdLinguError adLinguError);

    void onRenderFail(AdLinguError adLinguError);

    void onAdShow();

    void onAdClicked();

    void onAdClose();
}
