/*
 * Template ad entry point that passes the activity, place id, listener and dp size unchanged to
 * NativeExpressAdLoader.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.NativeExpressAdLoader;

/**
 * 模板广告
 */
public class AdLinguNativeExpressAd extends NativeExpressAdLoader {


    public AdLinguNativeExpressAd(Activity activity, String placeId, AdLinguNativeExpressAdListener adLinguNativeAdListener, float wdp, float hdp) {
        super(activity, placeId, adLinguNativeAdListener, wdp, hdp);
    }

}
