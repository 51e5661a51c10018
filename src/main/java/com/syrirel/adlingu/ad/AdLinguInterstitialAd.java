/*
 * Interstitial ad entry point that passes the activity, place id, listener and dp width and height
 * unchanged to InterstitialAd.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.InterstitialAd;

/**
 * 插屏广告
 */
public class AdLinguInterstitialAd extends InterstitialAd {

    public AdLinguInterstitialAd(Activity activity, String placeId, AdLinguInterstitialAdListener linguInterstitialAdListener, float wdp, float hdp) {
        super(activity, placeId, linguInterstitialAdListener, wdp, hdp);
    }

}
