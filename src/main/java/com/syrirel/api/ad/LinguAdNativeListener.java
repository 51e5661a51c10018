/*
 * Receives the result of a LinguAdNative round: either the wrapped ads, or a no-ad code and
 * reason.
 */
package com.syrirel.api.ad;

import java.util.List;

public interface LinguAdNativeListener {
    void onAdLoaded(List<LinguAdNativeData> views);

    void onNoAd(int errCode, String reason);
}
