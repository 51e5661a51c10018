// Stand-in for the CSJ (Pangle/ByteDance) ad SDK, which is not to be had here: a template (express) ad, also the banner. render() reports render success and exposure; a
// tap reports a click, its close button the dislike (close).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import standin.ads.StandInAds;

public class TTNativeExpressAd {
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private int slideIntervalMs;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context) {
        view = StandInAds.adView(context, "\u00d7", new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClicked(view, 1);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (dislike != null) dislike.onSelected(0, "close", false);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    public void setSlideIntervalTime(int ms) {
        slideIntervalMs = ms;
    }

    public void render() {
        if (listener == null) return;
        listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        listener.onAdShow(view, 1);
    }

    public void destroy() {
        StandInAds.removeFromParent(view);
    }
}
