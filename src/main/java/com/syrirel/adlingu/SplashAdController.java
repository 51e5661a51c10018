package com.syrirel.adlingu;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguSplashAdListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrSplash;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;

import java.lang.ref.WeakReference;

/**
 * Drives one splash placement: load() walks the place's slots through the loader, show() puts the
 * loaded splash in the container. Each callback is reported before it goes to the listener.
 */
public class SplashAdController implements AggrRequester, IAggrSplashListener {
    /**
     * Splash ad type code, sent with every report and set on the adapter.
     */
    public static final int SPLASH_TYPE = 3;
    /**
     * Weak, so the controller does not keep the activity alive. Once it is gone, request fails
     * with ERROR_NOACTIVITY.
     */
    public WeakReference<Activity> activityRef;
    public ViewGroup adContainer;
    public String placeId;
    public AdLinguSplashAdListener customSplashListener;
    /**
     * Passed unchanged to each slot's adapter.
     */
    public int timeout;
    public BaseAggrSplash baseAggrSplash;
    public AggrAdLoader sequenceRequest;
    public String adxId;
    public String adxSlotId;
    public String adxMediaId;

    public SplashAdController(Activity activity, ViewGroup adContainer, String placeId,
                              AdLinguSplashAdListener splashAdListener, int timeout) {
        this.activityRef = new WeakReference<>(activity);
        this.adContainer = adContainer;
        this.placeId = placeId;
        this.customSplashListener = splashAdListener;
        this.timeout = timeout;
        this.sequenceRequest = new AggrAdLoader(placeId, this, SPLASH_TYPE);
        upReport(AdLifecycle.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String lifecycle, String message) {
        AdEventReporter.logDebugEvent(placeId, adxId, SPLASH_TYPE, lifecycle, message);
    }

    public void load() {
        // Off the main thread the load is refused with ERROR_MAIN_THREAD_ERR, and no slot is
        // tried.
        if (!PackageInfoUtils.isMainThread()) {
            customSplashListener.onError(AdLinguError.ERROR_MAIN_THREAD_ERR);
            return;
        }
        // Checked here because every adapter is built into this container.
        if (adContainer == null) {
            customSplashListener.onError(AdLinguError.ERROR_AD_CONTAINER_NULL);
            return;
        }
        sequenceRequest.startLoading();
    }

    public void show() {
        // Does nothing until a request has built an adapter. Once one exists, show calls it even
        // before onAdLoaded.
        if (baseAggrSplash != null) {
            upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_REQUEST.getLabel());
            baseAggrSplash.show();
        }
    }

    @Override
    public void request(AdSlotMeta adSlotMeta, IAggrLoadListener aggrLoadListener) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        AdPlatform adPlatform = AdPlatform.fromCode(adSlotMeta.getSource());
        if (adPlatform == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        adxId = adSlotMeta.getSource();
        adxSlotId = adSlotMeta.getPlaceId();
        adxMediaId = ConfigStore.getMediaId(activity, adxId);
        // aggrLoadListener goes straight to the adapter, so load results skip this class. No skip
        // view is passed.
        baseAggrSplash = BaseAggrSplash.getAggrSplash(adPlatform, activity, adContainer,
                adSlotMeta.getPlaceId(), aggrLoadListener, this, timeout, null);
        if (baseAggrSplash == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrSplash.setAdType(SPLASH_TYPE);
        // Set after construction. LinguSplashAd reads it when load builds the splash, so this must
        // come before load.
        baseAggrSplash.setSplashLimitClickArea(adSlotMeta.getSplashLimitClickArea());
        // Reported with the ids of this slot, set just above.
        AdEventReporter.reportLoad(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_REQUEST.getLabel());
        baseAggrSplash.load();
    }

    @Override
    public void onRequestSuccess() {
        AdEventReporter.reportLoaded(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customSplashListener.onAdLoaded();
    }

    @Override
    public void onRequestFail(AdLinguError error) {
        AdEventReporter.logError(placeId, adxId, SPLASH_TYPE, AdLifecycle.AD_LOAD.getValue(),
                AdResultStatus.AD_FAILED.getLabel(), error.toString());
        customSplashListener.onError(error);
    }

    @Override
    public void onError(AdLinguError adLinguError) {
        // Render errors reach the app without a report.
        customSplashListener.onError(adLinguError);
    }

    @Override
    public void onAdTick(int millisUntilFinished) {
        // From LinguSplashAd this already holds whole seconds.
        customSplashListener.onAdTick(millisUntilFinished);
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_CLICK.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customSplashListener.onAdClicked();
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customSplashListener.onAdShow();
    }

    @Override
    public void onAdClosed() {
        // Skipping and the countdown ending both arrive here and are reported alike.
        upReport(AdLifecycle.AD_CLOSE.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customSplashListener.onAdClosed();
    }
}
