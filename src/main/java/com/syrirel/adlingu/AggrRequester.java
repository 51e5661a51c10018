/*
 * Contract for running one slot's aggregated ad request, reporting to a load listener, and
 * receiving its success or failure.
 */
package com.syrirel.adlingu;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;

/**
 * 聚合广告的请求方法
 */

public interface AggrRequester {

    /**
     * 执行某个 placeId 的广告请求调度
     */
    void request(AdSlotMeta config, IAggrLoadListener listener);

    void onRequestSuccess();

    void onRequestFail(AdLinguError error);
}
