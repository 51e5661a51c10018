/*
 * Draw ad entry point that passes BaseDrawAd only a WeakReference to the activity, together with
 * the place id, listener and dp size.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.BaseDrawAd;

import java.lang.ref.WeakReference;

public class AdLinguDrawAd extends BaseDrawAd {

    public AdLinguDrawAd(Activity activity, String placeId,
                         AdLinguDrawAdListener linguDrawAdListener,
                         float wdp, float hdp) {
        super(new WeakReference<>(activity), placeId, linguDrawAdListener, wdp, hdp);
    }
}
