/*
 * Drives one banner placement. load checks the calling thread and the container, then hands
 * loading to an AggrAdLoader built with this controller as its requester. Each request call turns
 * an AdSlotMeta into a platform banner in the shared container, replacing any earlier one. Banner
 * and load callbacks come back here, are reported through AdEventReporter with the ids that
 * request recorded, and are then passed to the caller's listener. load must run on the main
 * thread, and show acts only once request has built a banner.
 */
package com.syrirel.adlingu;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdLinguBannerAdListener;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrBanner;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;

import java.lang.ref.WeakReference;

public class BannerAdController implements AggrRequester, IAggrBannerListener {
    public static final int BANNER_TYPE = 1;
    public ViewGroup adContainer;
    public BaseAggrBanner baseAggrBanner;

    public AggrAdLoader sequenceRequest;
    /**
     * Held weakly so the controller does not keep the Activity alive; request fails with
     * ERROR_NOACTIVITY once it is cleared or finishing.
     */
    public WeakReference<Activity> activityRef;
    public String placeId;
    /**
     * Set by request from the slot source and null until then, so the init report carries no
     * source.
     */
    public String adxId;
    public String adxSlotId;
    public String adxMediaId;


    public AdLinguBannerAdListener customBannerListener;
    /**
     * In milliseconds, and read only when request builds a banner, so a change applies to the next
     * banner.
     */
    public int autoRefreshInterval = 30 * 1000;
    public float width;
    public float height;

    public BannerAdController(Activity context, String placeId, ViewGroup adContainer, AdLinguBannerAdListener adLinguBannerAdListener, float width, float height) {
        this.activityRef = new WeakReference<>(context);
        this.placeId = placeId;
        this.customBannerListener = adLinguBannerAdListener;
        this.adContainer = adContainer;
        this.width = width;
        this.height = height;
        sequenceRequest = new AggrAdLoader(placeId, this, BANNER_TYPE);
        upReport(AdLifecycle.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String lifecycle, String message) {
        AdEventReporter.logDebugEvent(placeId, adxId, BANNER_TYPE, lifecycle, message);
    }

    private void upReportError(String lifecycle, String status, String message) {
        AdEventReporter.logError(placeId, adxId, BANNER_TYPE, lifecycle, status, message);
    }

    public void destroy() {

        // The field keeps its reference after destroy.
        if (baseAggrBanner != null) {
            baseAggrBanner.destroy();
        }
    }

    public void load() {

        // Errors go to the listener instead of throwing, and nothing is loaded in either case.
        if (!PackageInfoUtils.isMainThread()) {
            customBannerListener.onError(AdLinguError.ERROR_MAIN_THREAD_ERR);
            return;
        }
        if (adContainer == null) {
            customBannerListener.onError(AdLinguError.ERROR_AD_CONTAINER_NULL);
            return;
        }
        sequenceRequest.startLoading();
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_CLICK.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customBannerListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(AdLifecycle.AD_CLOSE.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customBannerListener.onAdClose();
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customBannerListener.onAdShow();
    }

    @Override
    public void onError(AdLinguError adLinguError) {
        // Passed straight through with no report, unlike onRequestFail.
        customBannerListener.onError(adLinguError);
    }

    @Override
    public void onRequestFail(AdLinguError adLinguError) {
        upReportError(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_FAILED.getLabel(), adLinguError.toString());
        customBannerListener.onError(adLinguError);
    }

    @Override
    public void onRequestSuccess() {
        AdEventReporter.reportLoaded(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customBannerListener.onAdLoaded();
    }

    @Override
    public void request(AdSlotMeta adSlotMeta, IAggrLoadListener aggrLoadListener) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // The previous banner is destroyed before the source is checked, so an unsupported source
        // still leaves the old one destroyed.
        if (baseAggrBanner != null) baseAggrBanner.destroy();
        AdPlatform adPlatform = AdPlatform.fromCode(adSlotMeta.getSource());
        if (adPlatform == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // These ids are recorded before the banner exists, so every later load, show or click
        // report carries them.
        adxId = adSlotMeta.getSource();
        adxSlotId = adSlotMeta.getPlaceId();
        adxMediaId = ConfigStore.getMediaId(activityRef.get(), adxId);
        baseAggrBanner = BaseAggrBanner.getAggrBanner(adPlatform, activityRef.get()
                , adSlotMeta.getPlaceId(), adContainer, this
                , aggrLoadListener, autoRefreshInterval, width, height);
        // The factory may return null for a platform it has no banner for, and this is reported
        // the same as an unknown source.
        if (baseAggrBanner == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrBanner.setAdType(BANNER_TYPE);
        AdEventReporter.reportLoad(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_REQUEST.getLabel());
        baseAggrBanner.load();
    }

    public void setAutoRefreshInterval(int intervalSeconds) {
        // Converts seconds to milliseconds; for example, 15 becomes 15000.
        autoRefreshInterval = intervalSeconds * 1000;
    }

    public void show() {
        // Without a built banner, show does nothing and reports nothing.
        if (baseAggrBanner != null) {
            upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_REQUEST.getLabel());
            baseAggrBanner.show();
        }
    }
}
