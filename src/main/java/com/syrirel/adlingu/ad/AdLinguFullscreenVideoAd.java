/*
 * Fullscreen video ad entry point that passes the activity, place id, orientation, auto-download
 * flag and listener unchanged to FullscreenVideoAd.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.FullscreenVideoAd;

/**
 * 全屏视频广告
 */
public class AdLinguFullscreenVideoAd extends FullscreenVideoAd {

    public AdLinguFullscreenVideoAd(Activity activity, String placeId, int orientation,
                                    boolean autoDownload, AdLinguFullscreenVideoAdListener videoAdListener) {
        super(activity, placeId, orientation, autoDownload, videoAdListener);
    }

}
