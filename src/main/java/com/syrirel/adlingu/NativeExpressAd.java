package com.syrirel.adlingu;

import android.app.Activity;
import android.widget.FrameLayout;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeExpressAd implements AggrRequester, IAggrNativeExpressLoadListener, IAggrNativeExpressListener {
    public NxPerfSession processor;
    // 需要关闭广告的View
    public FrameLayout container;
    // 广告关闭后，回调处理
    public CloseListener closeListener;
    public String slotId;
    public String adxId;
    public String mediaId;
    public int adCount = 1;
    public IAggrLoadListener loadListener;

    public String placeId;
    public WeakReference<Activity> activityRef;
    public BaseAggrNativeExpress expressAd;
    public float width;
    public float height;
    public AggrAdLoader sequenceRequest;
    public boolean requesting;
    // 是否静音播放
    public boolean volumeOn = true;

    public NativeExpressAd(Activity activity, String placeId, float width, float height, FrameLayout container, CloseListener closeListener) {
        activityRef = new WeakReference<Activity>(activity);
        this.placeId = placeId;
        this.width = width;
        this.height = height;
        this.processor = new NxPerfSession();
        this.container = container;
        this.closeListener = closeListener;
        this.sequenceRequest = new AggrAdLoader(placeId, this, NativeExpressAdLoader.NATIVE_EXPRESS_TYPE);
        this.report(AdLifecycle.AD_INIT.getValue(), "创建成功");
    }

    public interface CloseListener {
        void onAdClose();
    }

    public final void report(String eventName, String msg) {
        AdEventReporter.logDebugEvent(placeId, adxId, NativeExpressAdLoader.NATIVE_EXPRESS_TYPE, eventName, msg);
    }

    public final void reportError(String eventName, String msg, String e) {
        AdEventReporter.logError(placeId, adxId, NativeExpressAdLoader.NATIVE_EXPRESS_TYPE, eventName, msg, e);
    }

    /**
     * 触发请求成功
     */
    @Override
    public void onRequestSuccess() {
        AdEventReporter.reportLoaded(placeId, adxId, sequenceRequest.getConfigId(), mediaId, slotId);
        this.report(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        // 加载成功
        this.requesting = false;
    }

    @Override
    public void _onAdLoaded() {
        if (loadListener != null) {
            loadListener._onAdLoaded();
        }
    }

    @Override
    public void _onAdNotLoaded(AdLinguError srdError) {
        if (loadListener != null) {
            loadListener._onAdNotLoaded(srdError);
        }
    }

    @Override
    public void _onAdNotLoaded(String name, int code, String msg) {
        if (loadListener != null) {
            loadListener._onAdNotLoaded(name, code, msg);
        }
    }

    @Override
    public void _onAdLoaded(List<AggrNativeExpressData> adDataList) {
        if (adDataList.size() > 0) {
            // 移除所有的子view
            container.removeAllViews();
            container.addView(adDataList.get(0).getView());
            adDataList.get(0).render();
        }
        if (loadListener != null) {
            loadListener._onAdLoaded();
        }
    }

    /**
     * 触发请求失败
     */
    @Override
    public void onRequestFail(AdLinguError srdError) {
        this.reportError(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_FAILED.getLabel(), srdError.toString());
        this.requesting = false;
    }

    /**
     * 发送广告展现曝光统计
     */
    @Override
    public void onAdShow() {
        processor.trackExposure(this.activityRef.get());
        AdEventReporter.reportShow(placeId, adxId, sequenceRequest.getConfigId(), mediaId, slotId);
        this.report(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
    }

    /**
     * 发送广告点击事件
     */
    @Override
    public void onAdClicked() {
        processor.trackClick(this.activityRef.get());
        AdEventReporter.reportClick(placeId, adxId, sequenceRequest.getConfigId(), mediaId, slotId);
        this.report(AdLifecycle.AD_CLICK.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
    }

    @Override
    public void onRenderFail(Object o, AdLinguError aggrError) {

    }

    @Override
    public void onError(AdLinguError aggrError) {

    }

    @Override
    public void onAdClose(Object o) {
        this.report(AdLifecycle.AD_CLOSE.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        closeListener.onAdClose();
    }

    public synchronized void loadAd() {
        if (PackageInfoUtils.isMainThread()) {
            if (this.requesting) {
                LogUtils.w("上一次信息流请求未结束");
                return;
            }
            this.requesting = true;
            this.sequenceRequest.startLoading();
            this.processor.trackLoad(this.activityRef.get(), placeId, (int) width, (int) ((width / 16.0f) * 9.0f));
        }
    }

    @Override
    public void request(AdSlotMeta adSlotMeta, IAggrLoadListener aggrLoadListener) {
        this.loadListener = aggrLoadListener;
        // 是否有效的activity
        if (this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            // 解析广告平台
            AdPlatform platform = AdPlatform.fromCode(adSlotMeta.getSource());
            if (platform == null) {
                // 通知未加载成功
                aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
                return;
            }
            this.adxId = adSlotMeta.getSource();
            this.slotId = adSlotMeta.getPlaceId();
            this.mediaId = ConfigStore.getMediaId(activityRef.get(), adxId);
            // 拿到具体实现广告数据
            expressAd = BaseAggrNativeExpress.getAggrNativeExpress(platform,
                    activityRef.get(), adSlotMeta.getPlaceId(), this, this, width, height);
            if (expressAd == null) {
                aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
                return;
            }
            expressAd.setAdCount(adCount);
            expressAd.setAdPlayWithMute(volumeOn);
            expressAd.setAdType(NativeExpressAdLoader.NATIVE_EXPRESS_TYPE);
            AdEventReporter.reportLoad(placeId, adxId, sequenceRequest.getConfigId(), mediaId, slotId);
            this.report(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_REQUEST.getLabel());
            expressAd.load();
        } else {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
        }
    }
}
