/*
 * Adapts a GDT splash ad to the aggregate splash base and adds an optional zoom-out mode. load
 * only fetches the ad, and show later displays it in adContainer. SDK callbacks go to the load
 * listener (loaded, no ad) and to the splash listener (present, click, tick, dismiss). When
 * finishingConfig is 1, the SDK is told that zoom-out is supported. onZoomOut then hands the ad
 * view to SplashZoomOutManager, and isZoomOuted and zoomOutView decide how a later dismissal is
 * handled.
 */
package com.syrirel.adlingu.gdt.adapter.splash;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrSplash;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

public class GDTAggrSplash extends BaseAggrSplash implements SplashADZoomOutListener {

    private SplashAD splashAD;
    private boolean isZoomOuted; //is splash view zoomed out
    private ViewGroup zoomOutView; //zoom out view

    public GDTAggrSplash(Activity activity, ViewGroup adContainer, String codeId, IAggrLoadListener adListener, IAggrSplashListener splashListener, int timeout, View skipContainer) {
        super(activity, adContainer, codeId, adListener, splashListener, timeout, skipContainer);
        // The timeout goes to SplashAD as its fetch delay.
        splashAD = new SplashAD(activity, codeId, this, timeout);
    }

    @Override
    public void load() {
        // This step only fetches; the ad is displayed later, when show passes adContainer to the
        // SDK.
        splashAD.fetchAdOnly();
    }

    @Override
    public void show() {
        splashAD.showAd(adContainer);
    }

    @Override
    public void onADDismissed() {
        //when zoomed out.
        if (finishingConfig == 1 && isZoomOuted && zoomOutView != null) {
            SplashZoomOutManager.removeFromParent(zoomOutView);
        } else {
            splashListener.onAdClosed();
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt splash load error " + adError.getErrorCode() + " " + adError.getErrorMsg());
        adListener._onAdNotLoaded("gdt", adType, adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    @Override
    public void onADPresent() {
        splashListener.onAdShow();
    }

    @Override
    public void onADClicked() {
        splashListener.onAdClicked();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        // The cast applies to millisUntilFinished before the division, so integer division
        // truncates: 4600 ms becomes 4 seconds.
        splashListener.onAdTick((int) (millisUntilFinished) / 1000);
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADLoaded(long l) {
        // The long argument is ignored; fetch success is reported right away.
        adListener._onAdLoaded();
    }

    @Override
    public void onZoomOut() {
        // The flag is set before the view check, so it stays true even if the method returns
        // early.
        isZoomOuted = true;
        SplashZoomOutManager spManager = SplashZoomOutManager.getInstance(activityRef.get());
        // The ad view is taken as the container's first child. It is null if a new fetch cleared
        // the container during display, and the method then logs and stops.
        View adView = adContainer.getChildAt(0);
        if (adView == null) {
            LogUtils.e("AdLinguSDK", "在开屏展示的过程中进行了新的拉取，导致广告View被清空了");
            return;
        }
        // The view is made visible and passed, with the activity's content view used as both
        // parent arguments, to startZoomOut. The view it returns is kept for the dismissal.
        adView.setVisibility(View.VISIBLE);
        ViewGroup content = ((ViewGroup) activityRef.get().findViewById(android.R.id.content));
        zoomOutView = spManager.startZoomOut(adView, content, content, new SplashZoomOutManager.AnimationCallBack() {
            @Override
            public void animationStart(int animationTime) {
                Log.d("AdLinguSDK", "animationStart:" + animationTime);
            }

            @Override
            public void animationEnd() {
                Log.d("AdLinguSDK", "animationEnd");
                // The SDK is told the animation has finished only in the end callback.
                splashAD.zoomOutAnimationFinish();
            }
        });
    }

    @Override
    public boolean isSupportZoomOut() {
        // This checks the same value, 1, that onADDismissed tests.
        return finishingConfig == 1;
    }

    @Override
    public void onZoomOutPlayFinish() {

    }
}
