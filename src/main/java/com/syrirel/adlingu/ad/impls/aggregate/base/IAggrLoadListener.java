package com.syrirel.adlingu.ad.impls.aggregate.base;

import com.syrirel.adlingu.ad.AdLinguError;

/**
 * 聚合平台广告加载监听
 */
public interface IAggrLoadListener {
    void _onAdLoaded();

    /**
     * Wrapped error; the overload below carries the raw platform code and message.
     */
    void _onAdNotLoaded(AdLinguError error);

    /**
     * 聚合层未经包装的error回调,带有平台信息
     * @param platform 来自于哪个广告平台
     * @param platformAdType 广告类型
     * @param msg 错误码+错误信息
     */
    void _onAdNotLoaded(String platform,int platformAdType,String msg);
}
