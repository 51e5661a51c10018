/*
 * Video playback events of a native ad; only onVideoError carries data, an error code and a
 * message.
 */
package com.syrirel.api.ad;

public interface NativeAdMediaListener {
    void onVideoStart();
    void onVideoStop();
    void onVideoCompleted();
    void onVideoError(int errorCode, String errorMsg);
    void onVideoPause();
    void onVideoResume();
    void onVideoInit();
}
