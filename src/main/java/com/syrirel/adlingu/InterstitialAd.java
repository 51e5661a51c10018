package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguInterstitialAdListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrInterstitial;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;

import java.lang.ref.WeakReference;

public class InterstitialAd implements AggrRequester, IAggrInterstitialListener {
    public static final int INTERSTITIAL_TYPE = 2;
    public WeakReference<Activity> activityRef;
    // 广告位Id
    public String placeId;
    // 插屏广告
    public BaseAggrInterstitial baseAggrInterstitial;
    // 是否开启声音
    public boolean volumeOn = true;

    // 客户端自定义的listener
    public AdLinguInterstitialAdListener customInterstitialListener;
    public AggrAdLoader sequenceRequest;
    public String adxId;
    public String adxSlotId;
    public String adxMediaId;

    public float width;
    public float height;

    /**
     * 构造器，插屏广告
     */
    public InterstitialAd(Activity activity, String placeId,
                          AdLinguInterstitialAdListener adListener, float width, float height) {
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customInterstitialListener = adListener;
        this.width = width;
        this.height = height;
        // 开始顺序请求广告数据
        this.sequenceRequest = new AggrAdLoader(placeId, this, INTERSTITIAL_TYPE);
        this.upReport(AdLifecycle.AD_INIT.getValue(), "创建成功");
    }

    /**
     * 上报事件
     */
    private void upReport(String lifecycle, String msg) {
        AdEventReporter.logDebugEvent(placeId, adxId,
                INTERSTITIAL_TYPE, lifecycle, msg);
    }

    private void upReportError(String lifecycle, String msg, String e) {
        AdEventReporter.logError(placeId, adxId,
                INTERSTITIAL_TYPE, lifecycle, msg, e);
    }

    public void load() {
        if (PackageInfoUtils.isMainThread()) {
            this.sequenceRequest.startLoading();
        } else {
            this.customInterstitialListener.onError(AdLinguError.ERROR_MAIN_THREAD_ERR);
        }
    }

    @Override
    public void request(AdSlotMeta adSlotMeta, IAggrLoadListener aggrLoadListener) {
        // 是否有效的activity
        if (this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
            // 解析广告平台
            AdPlatform platform = AdPlatform.fromCode(adSlotMeta.getSource());
            if (platform == null) {
                // 通知未加载成功
                aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
                return;
            }
            // 保存广告Id
            this.adxId = adSlotMeta.getSource();
            this.adxSlotId = adSlotMeta.getPlaceId();
            this.adxMediaId = ConfigStore.getMediaId(this.activityRef.get(), this.adxId);
            // 拿到具体实现广告 数据
            baseAggrInterstitial = BaseAggrInterstitial.getAggrInterstitial(platform, activityRef.get(),
                    adSlotMeta.getPlaceId(), aggrLoadListener, this, width, height);
            if (baseAggrInterstitial == null) {
                aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_SOURCE_UNSUPPORT);
                return;
            }
            // 设置播放模式
            baseAggrInterstitial.setVolumeOn(this.volumeOn);
            AdEventReporter.reportLoad(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
            this.upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_REQUEST.getLabel());
            // 加载广告
            baseAggrInterstitial.load();
        } else {
            aggrLoadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
        }
    }

    /**
     * 广告加载成功之后调用展示方法
     */
    public void show() {
        if (this.baseAggrInterstitial != null) {
            upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_REQUEST.getLabel());
            baseAggrInterstitial.show();
        }
    }

    @Override
    public void onRequestSuccess() {
        AdEventReporter.reportLoaded(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        this.upReport(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customInterstitialListener.onAdLoaded();
    }

    @Override
    public void onRequestFail(AdLinguError adLinguError) {
        this.upReportError(AdLifecycle.AD_LOAD.getValue(), AdResultStatus.AD_FAILED.getLabel(), adLinguError.toString());
        customInterstitialListener.onError(adLinguError);
    }

    @Override
    public void onRenderSuccess() {
        customInterstitialListener.onRenderSuccess();
    }

    @Override
    public void onRenderFail(AdLinguError error) {
        customInterstitialListener.onRenderFail(error);
    }

    @Override
    public void onError(AdLinguError error) {
        customInterstitialListener.onError(error);
    }

    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        this.upReport(AdLifecycle.AD_SHOW.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customInterstitialListener.onAdShow();
    }

    /**
     * 广告被点击后触发
     */
    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(placeId, adxId, sequenceRequest.getConfigId(), adxMediaId, adxSlotId);
        this.upReport(AdLifecycle.AD_CLICK.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customInterstitialListener.onAdClicked();
    }

    /**
     * 广告被关闭时调用
     */
    @Override
    public void onAdClosed() {
        this.upReport(AdLifecycle.AD_CLOSE.getValue(), AdResultStatus.AD_SUCCESS.getLabel());
        customInterstitialListener.onAdClosed();
    }
}
