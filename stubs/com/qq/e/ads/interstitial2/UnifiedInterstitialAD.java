// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the interstitial. loadAD answers with the plain ad (or no ad for a "nofill" slot id); show
// puts it over the activity and reports it opened and exposed; a tap reports a click, its close
// button a close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.comm.util.AdError;

import standin.ads.StandInAds;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private View ad;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (StandInAds.noAnswer(posId)) return;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.noFill(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                ad = StandInAds.adView(activity, "\u00d7", new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        StandInAds.removeFromParent(ad);
                        listener.onADClosed();
                    }
                });
                listener.onADReceive();
            }
        });
    }

    public void show() {
        if (ad == null) return;
        StandInAds.showOver(activity, ad);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        StandInAds.removeFromParent(ad);
        ad = null;
    }
}
