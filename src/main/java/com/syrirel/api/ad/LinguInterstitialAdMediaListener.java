/*
 * Video playback events of an interstitial ad; only onVideoError carries data, an error code and a
 * message.
 */
package com.syrirel.api.ad;

public interface LinguInterstitialAdMediaListener {
    public void onVideoInit();
    public void onVideoStart();
    public void onVideoStop();
    public void onVideoCompleted();
    public void onVideoError(int errorCode, String errorMsg);
    public void onVideoPause();
    public void onVideoResume();
}
