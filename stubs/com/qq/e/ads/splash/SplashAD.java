// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the splash ad. fetchAdOnly answers with the plain ad (or no ad for a "nofill" slot id);
// showAd puts it in the container, reports it presented and exposed, ticks each second and closes
// it after 5 s; a tap reports a click, its skip button closes it.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.ads.StandInAds;

public class SplashAD {
    public static final int SHOW_MS = 5000;
    private final Activity activity;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private final int fetchDelay;
    private View ad;
    private long left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left -= 1000;
            if (left <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(left);
            StandInAds.postDelayed(this, 1000);
        }
    };

    /**
     * fetchDelay is kept but unused, so a "noanswer" slot never times out, unlike the real SDK,
     * which reports no ad.
     */
    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        if (StandInAds.noAnswer(posId)) return;
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                if (StandInAds.noFill(posId)) {
                    listener.onNoAD(new AdError(4011, "no ad"));
                    return;
                }
                ad = StandInAds.adView(activity, "Skip", new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (ad == null) return;
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        left = SHOW_MS;
        listener.onADTick(left);
        StandInAds.postDelayed(tick, 1000);
    }

    private void dismiss() {
        StandInAds.cancel(tick);
        StandInAds.removeFromParent(ad);
        listener.onADDismissed();
    }

    public void zoomOutAnimationFinish() {
    }
}
