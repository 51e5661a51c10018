package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeData;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;

import java.util.List;

/**
 * 平台广告数据加载监听器
 */
public interface IAggrNativeLoadListener extends IAggrLoadListener {
    /**
     * 已加载的平台广告数据
     *
     * @param adLinguNativeAds 平台广告数据
     */
    void _onAdLoaded(List<AggrNativeData> adLinguNativeAds);
}
