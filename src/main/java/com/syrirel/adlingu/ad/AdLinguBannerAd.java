/*
 * Public banner ad type that passes the activity, place id, container, listener and dp width and
 * height straight to BannerAdController, adding no behaviour of its own.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.BannerAdController;

public class AdLinguBannerAd extends BannerAdController {

    public AdLinguBannerAd(Activity activity, String placeId, ViewGroup adContainerView,
                           AdLinguBannerAdListener linguBannerAdListener, float wdp, float hdp) {
        super(activity, placeId, adContainerView, linguBannerAdListener, wdp, hdp);
    }

}
