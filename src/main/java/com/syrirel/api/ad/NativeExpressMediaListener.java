/*
 * Video events of a native express ad. Each method receives the LinguNativeExpressAdView that
 * raised it, so one listener can tell several views apart.
 */
package com.syrirel.api.ad;

public interface NativeExpressMediaListener {
    void onVideoComplete(LinguNativeExpressAdView linguNativeExpressAdView);

    void onVideoError(LinguNativeExpressAdView linguNativeExpressAdView,int errorCode, String msg);

    void onVideoInit(LinguNativeExpressAdView linguNativeExpressAdView);

    void onVideoPause(LinguNativeExpressAdView linguNativeExpressAdView);

    void onVideoStart(LinguNativeExpressAdView linguNativeExpressAdView);
}
