// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: a splash ad. Once its view is shown and its listener set it reports the show and closes
// after 5 s; a tap reports a click, its skip button closes it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.ads.StandInAds;

public class CSJSplashAd {
    public static final int SHOW_MS = 5000;
    private final View view;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;
    private final Runnable close = new Runnable() {
        @Override
        public void run() {
            StandInAds.cancel(this);
            StandInAds.removeFromParent(view);
            if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 1);
        }
    };

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    CSJSplashAd(Context context) {
        view = StandInAds.adView(context, "Skip", new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSplashAdClick(CSJSplashAd.this);
            }
        }, close);
    }

    public View getSplashView() {
        return view;
    }

    public void hideSkipButton() {
        view.findViewWithTag(StandInAds.CLOSE_TAG).setVisibility(View.GONE);
    }

    public void setSplashAdListener(SplashAdListener splashAdListener) {
        listener = splashAdListener;
        listener.onSplashAdShow(this);
        StandInAds.postDelayed(close, SHOW_MS);
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        clickEyeListener = listener;
    }

    public void showSplashClickEyeView(ViewGroup container) {
        StandInAds.removeFromParent(view);
        container.addView(view);
    }
}
