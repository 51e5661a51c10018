package com.syrirel.api;

import com.syrirel.api.ad.LinguAdResponse;

import java.util.List;

/**
 * Result of one AdLoader request: the converted ads, or the failure code and message.
 */
public interface AdLoadListener {

    void onAdLoaded(List<LinguAdResponse> adResponses);

    /**
     * Called instead of onAdLoaded when the request yields no ad.
     */
    void onNoAd(int code, String message);
}
