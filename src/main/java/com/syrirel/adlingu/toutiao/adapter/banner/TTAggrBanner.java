/*
 * Loads one banner express ad for a placement, renders it into the container the base class holds,
 * and passes click, show, render-failure and close events to bannerListener. Calls go in this
 * order: load asks the SDK and stores the first returned ad in expressAd. show then attaches the
 * listeners and starts rendering. onRenderSuccess puts the rendered view into adContainer. load's
 * callback, show and destroy all use expressAd, and each successful load replaces it.
 */
package com.syrirel.adlingu.toutiao.adapter.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrBanner;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.adlingu.toutiao.adapter.AggrTTSdk;

import java.util.List;

/**
 * 聚合接入的穿山甲Banner具体实现
 */
public class TTAggrBanner extends BaseAggrBanner implements TTNativeExpressAd.ExpressAdInteractionListener {

    /**
     * Created once in the constructor and reused for every load.
     */
    private TTAdNative ttAdNative;
    /**
     * Null until the first successful load. show and destroy do nothing while it is null.
     */
    private TTNativeExpressAd expressAd;

    public TTAggrBanner(Activity activity, String posId, ViewGroup adContainer,
                        IAggrBannerListener bannerListener, IAggrLoadListener loadListener, int refreshInterval, float width, float height) {
        super(activity, posId, adContainer, bannerListener, loadListener, refreshInterval, width, height);
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void destroy() {
        // Only the ad is released here. The views in adContainer are left as they are.
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    @Override
    public void load() {
        // 判断activity是否存活
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            // No request is sent when the activity is gone or finishing.
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // Width and height arrive in px and are sent as dp, rounded. For example, 1080 px at
        // density 3.0 gives 360.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(placeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(px2dp(activityRef.get(), width),
                        // 高度近似为0时传0
                        Math.abs(height) < 0.00001 ? 0 : px2dp(activityRef.get(), height)
                )
                .build();
        ttAdNative.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                LogUtils.e("AdLinguSDK", "tt banner load error " + errCode + " " + errMsg);
                loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, errCode + " " + errMsg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {
                // A null or empty result is reported the same way as no ad.
                if (ttNativeExpressAds == null || ttNativeExpressAds.size() == 0) {
                    loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
                    return;
                }
                // Only the first ad is kept, which matches the slot's ad count of 1.
                expressAd = ttNativeExpressAds.get(0);
                // A positive interval is passed to the SDK. Zero or a negative value leaves it
                // unset.
                if (autoRefreshInterval > 0)
                    expressAd.setSlideIntervalTime(autoRefreshInterval);
                loadListener._onAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Calling show before a successful load does nothing and reports nothing.
        if (expressAd != null) {
            expressAd.setExpressInteractionListener(this);
            bindDislike(expressAd);
            expressAd.render();
        }
    }

    @Override
    public void onAdClicked(View view, int i) {
        bannerListener.onAdClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        bannerListener.onAdShow();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtils.e("AdLinguSDK", "tt banner render error " + code + " " + msg);
        // Render failures go to bannerListener, not loadListener, because the load has already
        // been reported as a success.
        bannerListener.onError(AdLinguError.ERROR_RENDER_ERR);
    }

    @Override
    public void onRenderSuccess(View view, float x, float y) {
        // Clearing first makes each new render replace the old view instead of adding another one.
        adContainer.removeAllViews();
        adContainer.addView(view);
    }


    private void bindDislike(final TTNativeExpressAd bannerAd) {
        // If the activity is gone, no dislike callback is bound, so a close from the dislike
        // dialog is never reported.
        if (activityRef.get() == null) {
            return;
        }
        bannerAd.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                LogUtils.i("AdLinguSDK", "tt banner closed, reason = " + value);
                // Picking a reason closes the banner: the listener is told, the ad is destroyed,
                // and the container is cleared.
                bannerListener.onAdClose();
                bannerAd.destroy();
                adContainer.removeAllViews();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * A non-positive density is treated as 1. The added 0.5 rounds to the nearest whole dp.
     */
    private float px2dp(Context context, float pxValue) {
        // For example, at density 3.0, 1081 px gives 360.33 + 0.5, which truncates to 360, and
        // 1082 px gives 360.67 + 0.5, which truncates to 361.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }
}
