package com.syrirel.adlingu;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrSplash;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.LinguAdSplash;
import com.syrirel.api.ad.LinguAdSplashListener;

/**
 * LINGU splash: the SDK's own LinguAdSplash, full screen in the container.
 */
public class LinguSplashAd extends BaseAggrSplash implements LinguAdSplashListener {

    private LinguAdSplash linguAdSplash;

    public LinguSplashAd(Activity activity, ViewGroup adContainer, String placeId, IAggrLoadListener adListener,
                         IAggrSplashListener splashListener, int timeout, View skipView) {
        super(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
    }

    @Override
    public void load() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            adListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // Built here, as the click-area setting arrives after the constructor.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Sized to the full display in pixels. A splashLimitClickArea of 1 limits the click area;
        // any other value does not.
        linguAdSplash = new LinguAdSplash.Builder().context(activity).adContainer(adContainer).slotId(placeId)
                .timeout(timeout).width(metrics.widthPixels).height(metrics.heightPixels).skipView(skipView)
                .isSplashLimitClickArea(splashLimitClickArea == 1).listener(this).build();
        // Each load replaces the LinguAdSplash of an earlier load.
        linguAdSplash.loadAd(activity);
    }

    @Override
    public void show() {
        // Valid only after load has built linguAdSplash; before that it is null.
        linguAdSplash.showAd();
    }

    @Override
    public void onAdLoaded() {
        adListener._onAdLoaded();
    }

    @Override
    public void onNoAd(int errorCode, String errorMsg) {
        LogUtils.e("AdLinguSDK", "lingu splash load error " + errorCode + " " + errorMsg);
        adListener._onAdNotLoaded("lingu", adType, errorCode + " " + errorMsg);
    }

    @Override
    public void onTimeout() {
        // A timeout ends the load with ERROR_TIMEOUT, not with a network code.
        adListener._onAdNotLoaded(AdLinguError.ERROR_TIMEOUT);
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // Milliseconds are floored to whole seconds: 2999 gives 2 and 999 gives 0.
        splashListener.onAdTick((int) (millisUntilFinished / 1000));
    }

    @Override
    public void onAdSkip() {
        // Skipping and the countdown ending both reach the listener as onAdClosed, so the two
        // cannot be told apart.
        splashListener.onAdClosed();
    }

    @Override
    public void onTimeOver() {
        splashListener.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        splashListener.onAdClicked();
    }

    @Override
    public void onAdExposure() {
        splashListener.onAdShow();
    }

    @Override
    public void onAdError(int code, String msg) {
        LogUtils.e("AdLinguSDK", "lingu splash show error " + code + " " + msg);
        // Errors after load are display errors. The code is only logged, and the listener gets
        // ERROR_RENDER_ERR.
        splashListener.onError(AdLinguError.ERROR_RENDER_ERR);
    }
}
