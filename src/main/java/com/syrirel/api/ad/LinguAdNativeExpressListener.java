/*
 * Receives the result of a LinguAdNativeExpress round: either all built views, or a no-ad code and
 * reason.
 */
package com.syrirel.api.ad;

import java.util.List;

public interface LinguAdNativeExpressListener {
    void onAdLoaded(List<LinguNativeExpressAdView> views);

    void onNoAd(int errCode, String reason);
}
