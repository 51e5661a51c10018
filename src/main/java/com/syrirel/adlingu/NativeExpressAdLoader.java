package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdData;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads template feed ads: load(n) walks the place's slots; the loaded items reach the listener as
 * AdLinguNativeExpressAdData, whose view the caller adds and renders. A render failure or close is
 * reported with the item it concerns.
 */
public class NativeExpressAdLoader implements AggrRequester, IAggrNativeExpressLoadListener, IAggrNativeExpressListener {
    /**
     * Ad type code sent with every report and set on the adapter.
     */
    public static final int NATIVE_EXPRESS_TYPE = 51;
    /**
     * Weak, so a loader kept by the app does not keep the activity alive. Once the activity is
     * gone, request fails with ERROR_NOACTIVITY.
     */
    public WeakReference<Activity> activityRef;
    public String placeId;
    public AdLinguNativeExpressAdListener customListener;
    public float width;
    public float height;
    /**
     * Set by load(count) and handed to the adapter. LINGU's adapter raises values below 1 to 1.
     */
    public int adCount = 1;
    public boolean volumeOn = true;
    public AggrAdLoader sequenceRequest;
    public BaseAggrNativeExpress expressAd;
    public IAggrLoadListener loadListener;
    /**
     * Replaced, not appended, on each load that returns items. find only searches the latest list.
     */
    public List<AdLinguNativeExpressAdData> adDataList = new ArrayList<>();
    /**
     * Set per slot in request and used by every report after it. They are null until a slot gets
     * past the platform check.
     */
    public String adxId;
    public String adxSlotId;
    public String adxMediaId;

    public NativeExpressAdLoader(Activity activity, String placeId, AdLinguNativeExpressAdListener listener, float width, float height) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customListener = listener;
        this.width = width;
        this.height = height;
        // The loader hands slots to request and ends with onRequestSuccess or onRequestFail.
        this.sequenceRequest = new AggrAdLoader(placeId, this, NATIVE_EXPRESS_TYPE);
        upReport(AdLifecycle.AD_INIT.getValue(), "创建成功");
    }

    private void upReport(String lifecycle, String message) {
        AdEventReporter.logDebugEvent(placeId, adxId, NATIVE_EXPRESS_TYPE, lifecycle, message);
    }

    public void load(int count) {
        // Off the main thread the load is refused with ERROR_MAIN_THREAD_ERR, and no slot is
        // tried.
        if (!PackageInfoUtils.isMainThread()) {
            customListener.onError(AdLinguError.ERROR_MAIN_THREAD_ERR);
            return;
        }
        // Set before startLoading, because request reads it for each slot.
        adCount = count;
        sequenceRequest.startLoading();
    }

    @Override
    public void request(AdSlotMeta adSlotMeta, IAggrLoadListener aggrLoadListener) {
        // Kept first, so the forwarding callbacks below reach the listener of the slot now being
        // tried, even if the checks that follow fail.
        this.loadListener = aggrLoadListener;
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        AdPlatform platform = AdPlatform.fromCode(adSlotMeta.getSource());
        if (platform == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        // Set only after the platform is known, so a failed lookup leaves the previous slot's ids
        // in later reports.
        adxId = adSlotMeta.getSource();
        adxSlotId = adSlotMeta.getPlaceId();
        adxMediaId = ConfigStore.getMediaId(activity, adxId);
        // This object is passed as both the load listener and the ad listener. Results come back
        // through _onAdLoaded and the IAggrNativeExpressListener methods.
        expressAd = BaseAggrNativeExpress.getAggrNativeExpress(platform, activity,
                adSlotMeta.getPlaceId(), this, this, width, height);
        if (expressAd == null) {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        expressAd.setAdCount(adCount);
        expressAd.setAdPlayWithMute(volumeOn);
        expressAd.setAdType(NATIVE_EXPRESS_TYPE);
        AdEventReporter.reportLoad(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_REQUEST.getLabel());
        expressAd.load();
    }

    @Override
    public void _onAdLoaded(List<AggrNativeExpressData> list) {
        // A fresh list, so items from an earlier load are no longer matched by close or
        // render-fail callbacks.
        adDataList = new ArrayList<>();
        for (AggrNativeExpressData item : list) {
            AdLinguNativeExpressAdData data = new AdLinguNativeExpressAdData();
            data.copy(item);
            adDataList.add(data);
        }
        // The list is filled before the load listener is told.
        _onAdLoaded();
    }

    @Override
    public void _onAdLoaded() {
        // With no request yet, the callback is dropped.
        if (loadListener != null) {
            loadListener._onAdLoaded();
        }
    }

    @Override
    public void _onAdNotLoaded(AdLinguError error) {
        if (loadListener != null) {
            loadListener._onAdNotLoaded(error);
        }
    }

    @Override
    public void _onAdNotLoaded(String platform, int platformAdType, String msg) {
        if (loadListener != null) {
            loadListener._onAdNotLoaded(platform, platformAdType, msg);
        }
    }

    @Override
    public void onRequestSuccess() {
        // Reported with the ids of the slot that filled.
        AdEventReporter.reportLoaded(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customListener.onAdLoaded(adDataList);
    }

    @Override
    public void onRequestFail(AdLinguError error) {
        // The report's message is error.toString().
        AdEventReporter.logError(placeId, adxId, NATIVE_EXPRESS_TYPE, AdLifecycle.AD_LOAD.getValue(),
                AdResultStatus.AD_FAILED.getLabel(), error.toString());
        customListener.onError(error);
    }

    /**
     * The item whose ad object is the one the adapter names.
     */
    private AdLinguNativeExpressAdData find(Object adObject) {
        // Matched by identity, not equals. With no match, e.g. an item from an older load, the
        // callback is dropped.
        for (AdLinguNativeExpressAdData data : adDataList) {
            if (data.getAdObject() == adObject) {
                return data;
            }
        }
        return null;
    }

    @Override
    public void onRenderFail(Object adObject, AdLinguError error) {
        AdLinguNativeExpressAdData data = find(adObject);
        if (data != null) {
            customListener.onRenderFail(data, error);
        }
    }

    @Override
    public void onError(AdLinguError error) {
        // Errors from a shown ad go to the app without a report.
        customListener.onError(error);
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customListener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        upReport(AdLifecycle.AD_CLICK.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customListener.onAdClicked();
    }

    @Override
    public void onAdClose(Object adObject) {
        AdLinguNativeExpressAdData data = find(adObject);
        // The close is reported even when no item matches; only the listener call needs the item.
        upReport(AdLifecycle.AD_CLOSE.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        if (data != null) {
            customListener.onAdClose(data);
        }
    }
}
