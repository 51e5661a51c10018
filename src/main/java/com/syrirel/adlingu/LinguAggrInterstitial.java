package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrInterstitial;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.LinguAdInterstitial;
import com.syrirel.api.ad.LinguAdInterstitialListener;
import com.syrirel.api.ad.beans.config.LinguVideoOption;

/**
 * LINGU interstitial: LinguAdInterstitial's dialog.
 */
public class LinguAggrInterstitial extends BaseAggrInterstitial implements LinguAdInterstitialListener {

    /**
     * Built once in the constructor, so every load and show goes to this same instance.
     */
    private final LinguAdInterstitial linguAdInterstitial;
    /**
     * LinguAdInterstitial reports load failures and show errors through the same onAdError.
     */
    private boolean loaded;

    public LinguAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener,
                                 IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, placeId, loadListener, interstitialListener, width, height);
        // Width and height are cut to whole pixels, so 320.7 becomes 320.
        linguAdInterstitial = new LinguAdInterstitial.Builder().context(activity).slotId(placeId)
                .width((int) width).height((int) height).listener(this).build();
    }

    @Override
    public void load() {
        // Cleared before each load so that an error during this load counts as a load failure, not
        // a render error.
        loaded = false;
        linguAdInterstitial.loadAd(activityRef.get());
    }

    @Override
    public void show() {
        // Sound follows volumeOn at show time: with volumeOn false, the video starts muted.
        linguAdInterstitial.setVideoOption(new LinguVideoOption.Builder().setAutoPlayMuted(!volumeOn).build());
        linguAdInterstitial.showAd();
    }

    @Override
    public void destroy() {
        linguAdInterstitial.destroy();
    }

    @Override
    public void onAdLoaded() {
        loaded = true;
        loadListener._onAdLoaded();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("AdLinguSDK", "lingu interstitial error " + code + " " + msg);
        // After onAdLoaded, an error means showing failed and goes to the interstitial listener
        // with ERROR_RENDER_ERR. Before it, the error ends the load and carries the network's code
        // and message, e.g. code 3 and message none give "3 none".
        if (loaded) {
            interstitialListener.onError(AdLinguError.ERROR_RENDER_ERR);
        } else {
            loadListener._onAdNotLoaded("lingu", adType, code + " " + msg);
        }
    }

    @Override
    public void onTimeout() {
        // Always reported as a load failure, whatever loaded holds.
        loadListener._onAdNotLoaded(AdLinguError.ERROR_TIMEOUT);
    }

    @Override
    public void onRenderSuccess() {
        interstitialListener.onRenderSuccess();
    }

    @Override
    public void onRenderFail() {
        interstitialListener.onRenderFail(AdLinguError.ERROR_RENDER_ERR);
    }

    @Override
    public void onAdExposure() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        interstitialListener.onAdClosed();
    }
}
