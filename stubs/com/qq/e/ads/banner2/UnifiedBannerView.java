// Stand-in for the GDT (Tencent) ad SDK, which is not to be had here: the banner view. loadAD answers with the plain ad (or no ad for a "nofill" slot id); the
// exposure is reported when the banner is put on screen; a tap reports a click, its close button a close.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.ads.StandInAds;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The interval is stored but no reload is scheduled, unlike the real banner, which reloads on
     * that interval.
     */
    public void setRefresh(int seconds) {
        refresh = seconds;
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
                removeAllViews();
                addView(StandInAds.adView(getContext(), "\u00d7", new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClosed();
                    }
                }), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loaded = true;
                exposed = false;
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !exposed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public void destroy() {
        loaded = false;
        removeAllViews();
    }
}
