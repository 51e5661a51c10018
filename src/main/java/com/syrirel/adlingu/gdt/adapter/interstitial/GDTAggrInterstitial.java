/*
 * Adapts a GDT unified interstitial ad to the aggregate interstitial base. load, show and destroy
 * are forwarded to one UnifiedInterstitialAD created in the constructor. The SDK reports back
 * through the listener overrides below: a received ad or a no-ad result goes to the load listener,
 * and open, click and close go to the interstitial listener.
 */
package com.syrirel.adlingu.gdt.adapter.interstitial;

import android.app.Activity;

import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrInterstitial;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class GDTAggrInterstitial extends BaseAggrInterstitial implements UnifiedInterstitialADListener {

    private UnifiedInterstitialAD gdtAd;

    public GDTAggrInterstitial(Activity activity, String codeId, IAggrLoadListener adListener, IAggrInterstitialListener interstitialListener, float width, float height) {
        super(activity, codeId, adListener, interstitialListener, width, height);
        // Passing this as the listener makes the SDK deliver its events to the overrides in this
        // class; the width and height go only to the base class.
        gdtAd = new UnifiedInterstitialAD(activity, codeId, this);
    }

    @Override
    public void destroy() {
        gdtAd.destroy();
    }

    @Override
    public void load() {
        gdtAd.loadAD();
    }

    @Override
    public void show() {
        gdtAd.show();
    }

    @Override
    public void onADReceive() {
        // Success is reported as soon as the ad is received, without waiting for a render or
        // video-cache callback.
        loadListener._onAdLoaded();
    }

    /**
     * The callbacks for video caching, exposure, render result and leaving the app do nothing
     * here.
     */
    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt interstitial load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        // The reason is the error code and message joined by one space.
        loadListener._onAdNotLoaded("gdt", adType, adError.getErrorCode()+" "+adError.getErrorMsg());
    }

    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail() {

    }

    @Override
    public void onADOpened() {
        interstitialListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        interstitialListener.onAdClicked();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {
        interstitialListener.onAdClosed();
    }
}
