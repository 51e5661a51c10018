// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: a full-screen video ad. showFullScreenVideoAd puts the plain ad over the activity and
// reports it shown; a tap reports a bar click, its close button a close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import standin.ads.StandInAds;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private View ad;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        ad = StandInAds.adView(activity, "\u00d7", new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdVideoBarClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                StandInAds.removeFromParent(ad);
                if (listener != null) listener.onAdClose();
            }
        });
        StandInAds.showOver(activity, ad);
        if (listener != null) listener.onAdShow();
    }
}
