/*
 * Adds an overload that delivers loaded draw video ads as a list, beside the inherited no-argument
 * and failure callbacks.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base.listener;

import com.syrirel.adlingu.ad.AdLinguDrawVodAdData;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;

import java.util.List;

/**
 * 平台广告视频Draw广告加载监听器
 */
public interface IAggrDrawLoadListener extends IAggrLoadListener {
    void _onAdLoaded(List<AdLinguDrawVodAdData> nativeDataList);
}
