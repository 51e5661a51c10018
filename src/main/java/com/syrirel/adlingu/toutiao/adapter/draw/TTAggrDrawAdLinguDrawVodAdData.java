/*
 * Wraps one draw-video express ad as an AdLinguDrawVodAdData. The caller gets a holder view from
 * getMediaView, then calls render. When the SDK reports a successful render, the rendered view
 * goes into that holder. Clicks, shows and render failures go to the shared IAggrDrawListener.
 * setTtNativeExpressAd must come before render, or render does nothing. getMediaView must come
 * before the render succeeds, or the rendered view is dropped.
 */
package com.syrirel.adlingu.toutiao.adapter.draw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguDrawVodAdData;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawListener;
import com.syrirel.adlingu.library.utils.LogUtils;

/**
 * 穿山甲Draw视频模板广告的封装
 */
public class TTAggrDrawAdLinguDrawVodAdData implements AdLinguDrawVodAdData, TTNativeExpressAd.ExpressVideoAdListener {
    /**
     * TTAggrDrawVod gives the same listener to every wrapper it builds from one load.
     */
    private IAggrDrawListener mDrawListener;

    /**
     * Created on the first getMediaView call that has a non-null parent. Later calls return this
     * same holder, whatever parent they pass.
     */
    private FrameLayout frameLayout;
    private TTNativeExpressAd ttNativeExpressAd;


    public TTAggrDrawAdLinguDrawVodAdData(IAggrDrawListener drawListener) {
        mDrawListener = drawListener;
    }


    /**
     * The listener is bound as soon as the ad is set, so events before render are not missed.
     */
    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
        bindAdListener();
    }

    @Override
    public View getMediaView(ViewGroup parent) {
        // With a null parent and no holder yet, this returns null.
        if (frameLayout == null && parent != null) {
            frameLayout = new FrameLayout(parent.getContext());
        }
        return frameLayout;
    }

    @Override
    public void render(ViewGroup parent) {
        // The parent argument is not used. This only starts SDK rendering, and the view is placed
        // in onRenderSuccess.
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.render();
        }
    }


    private void bindAdListener() {
        if (ttNativeExpressAd != null) {
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    mDrawListener.onAdClicked();
                }

                @Override
                public void onAdShow(View view, int type) {
                    mDrawListener.onAdShow();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // The SDK's code and message are only logged. The listener gets the generic
                    // render error.
                    LogUtils.e("AdLinguSDK", "tt express feed render error " + code + " " + msg);
                    mDrawListener.onRenderFail(AdLinguError.ERROR_RENDER_ERR);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // If getMediaView was never called with a parent, the rendered view is
                    // discarded.
                    if (frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(view);
                    }
                }
            });
        }
    }

    /**
     * These video callbacks have empty bodies, so video playback events are not forwarded.
     */
    @Override
    public void onClickRetry() {

    }

    @Override
    public void onVideoAdStartPlay() {

    }

    @Override
    public void onVideoAdContinuePlay() {

    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoAdPaused() {

    }

    @Override
    public void onVideoAdComplete() {

    }

    @Override
    public void onVideoError(int p0, int p1) {

    }

    @Override
    public void onVideoLoad() {

    }
}
