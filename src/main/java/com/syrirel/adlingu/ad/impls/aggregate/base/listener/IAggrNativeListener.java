/*
 * Callbacks for native ads; close passes back the AggrNativeData that closed, so the caller knows
 * which loaded ad it was.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;

/**
 * 聚合平台信息流广告数据绑定监听器
 */
public interface IAggrNativeListener {
    void onError(AdLinguError adLinguError);

    void onAdShow();

    void onAdClicked();

    void onAdClose(AggrNativeData nativeData);
}
