/*
 * Self-rendered native ad entry point that hands the activity, place id, listener and dp size
 * unchanged to BaseNativeAd.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.BaseNativeAd;

/**
 * 自渲染信息流广告
 */
public class AdLinguNativeAd extends BaseNativeAd {

    public AdLinguNativeAd(Activity activity, String placeId,
                           AdLinguNativeAdListener adLinguNativeAdListener,
                           float wdp, float hdp) {
        super(activity, placeId, adLinguNativeAdListener, wdp, hdp);
    }

}
