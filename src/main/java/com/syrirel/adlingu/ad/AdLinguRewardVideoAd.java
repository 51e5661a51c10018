/*
 * Rewarded video entry point that passes the activity, place id, orientation, auto-download flag
 * and listener unchanged to BaseRewardVideoAd.
 */
package com.syrirel.adlingu.ad;

import android.app.Activity;

import com.syrirel.adlingu.BaseRewardVideoAd;

/**
 * 激励视频广告
 */
public class AdLinguRewardVideoAd extends BaseRewardVideoAd {

    public AdLinguRewardVideoAd(Activity activity, String placeId, int orientation,
                                boolean autoDownload, AdLinguRewardVideoAdListener videoAdListener) {
        super(activity, placeId, orientation, autoDownload, videoAdListener);
    }


}
