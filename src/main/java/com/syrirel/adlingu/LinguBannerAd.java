package com.syrirel.adlingu;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrBanner;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.LinguAdBanner;
import com.syrirel.api.ad.LinguAdBannerListener;

/**
 * LINGU banner: LinguAdBanner draws the ad into the container itself once it is loaded.
 */
public class LinguBannerAd extends BaseAggrBanner implements LinguAdBannerListener {

    private LinguAdBanner linguAdBanner;

    /**
     * An interval of 45000 ms is passed as 45. Anything under 1000 ms becomes 0. Width and height
     * are cut to whole pixels.
     */
    public LinguBannerAd(Activity activity, String placeId, ViewGroup adContainer, IAggrBannerListener listener,
                         IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height) {
        super(activity, placeId, adContainer, listener, loadListener, autoRefreshInterval, width, height);
        // The interval comes in milliseconds; LinguAdBanner takes seconds (0 or 30..120).
        linguAdBanner = new LinguAdBanner.Builder().context(activity).adContainer(adContainer).slotId(placeId)
                .width((int) width).height((int) height).autoRefreshInterval(autoRefreshInterval / 1000)
                .listener(this).build();
    }

    @Override
    public void load() {
        // A missing or finishing activity ends the load at once, before the SDK is asked.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        linguAdBanner.loadAd(activityRef.get());
    }

    @Override
    public void show() {
        // Nothing to add: the loaded ad is already in the container.
    }

    @Override
    public void destroy() {
        linguAdBanner.destroy();
    }

    @Override
    public void onAdLoaded() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onNoAd(int code, String message) {
        LogUtils.e("AdLinguSDK", "lingu banner load error " + code + " " + message);
        // The load failure carries the network name and "code message", e.g. code 3 and message
        // none give "3 none".
        loadListener._onAdNotLoaded("lingu", adType, code + " " + message);
    }

    @Override
    public void onAdExposure() {
        bannerListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        bannerListener.onAdClose();
    }

    @Override
    public void onAdError(int errorCode, String message) {
        LogUtils.e("AdLinguSDK", "lingu banner show error " + errorCode + " " + message);
        // An error after load is a display failure. The network's code and message are only
        // logged, and the listener gets ERROR_RENDER_ERR.
        bannerListener.onError(AdLinguError.ERROR_RENDER_ERR);
    }
}
