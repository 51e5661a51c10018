/*
 * Loads template (express) feed ads through the SDK and hands them on as AggrNativeExpressData
 * that carry the SDK's own ad view. load checks the activity, converts the requested width and
 * height from pixels to dp, caps the ad count and calls loadNativeExpressAd with this object as
 * listener. On success each TTNativeExpressAd is wrapped with the "csj" tag and its express view,
 * then given an interaction listener, a data listener whose render and release call the SDK's
 * render and destroy, and a dislike callback. Shows, clicks, render failures and dislike choices
 * are all forwarded to nativeExpressListener.
 */
package com.syrirel.adlingu.toutiao.adapter.feed.express;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAggrNativeExpress extends BaseAggrNativeExpress implements
        TTAdNative.NativeExpressAdListener {

    /**
     * Created once in the constructor for the given activity and reused by every load.
     */
    private TTAdNative ttAdNative;

    /**
     * 穿山甲原生模板广告拉取
     */
    public TTAggrNativeExpress(@NonNull Activity activity, @NonNull String placeId,
                               @NonNull IAggrNativeExpressLoadListener loadListener,
                               @NonNull IAggrNativeExpressListener nativeExpressListener,
                               float width, float height) {
        super(activity, placeId, loadListener, nativeExpressListener, width, height);
        this.ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    @Override
    public void load() {
        // A null or finishing activity ends the load with ERROR_NOACTIVITY before any request.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // The count is capped, so adCount 5 requests 3 and adCount 2 requests 2. A height within
        // 0.00001 of zero is sent as 0 instead of being converted, because px2dp would turn 0 into
        // 0.5.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(placeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(Math.min(adCount, 3)) //请求广告数量最多3条
                .setExpressViewAcceptedSize(px2dp(activityRef.get(), width),
                        Math.abs(height) < 0.00001f ? 0 : px2dp(activityRef.get(), height))
                // 期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320).build();

        // 加载广告
        ttAdNative.loadNativeExpressAd(adSlot, this);
    }


    @Override
    public void onError(int code, String message) {
        LogUtils.e("AdLinguSDK", "tt express native load error " + code + " " + message);
        // Same report format as the other adapters: the "csj" tag, adType and "code message".
        loadListener._onAdNotLoaded("csj", adType, code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list is reported as no fill.
        if (ads == null || ads.size() == 0) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
            return;
        }
        List<AggrNativeExpressData> aggrDataList = new ArrayList<>();
        for (TTNativeExpressAd data : ads) {
            // The express view is taken at load time, before render is requested through the data
            // listener.
            AggrNativeExpressData expressData = new AggrNativeExpressData<>("csj", data,
                    data.getExpressAdView());
            // Listeners are attached before the list reaches loadListener, so they are already set
            // when the caller first renders.
            bindAdListener(data, expressData);
            aggrDataList.add(expressData);
        }
        loadListener._onAdLoaded(aggrDataList);
    }

    private void bindAdListener(TTNativeExpressAd expressAdData,
                                AggrNativeExpressData<TTNativeExpressAd> expressData) {
        expressAdData.setExpressInteractionListener(
                new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        nativeExpressListener.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        nativeExpressListener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.e("AdLinguSDK", "tt express native render error " + code + " " + msg);
                        // Only the SDK ad and ERROR_RENDER_ERR are forwarded; the SDK's own code
                        // and message go to the log alone.
                        nativeExpressListener.onRenderFail(expressAdData, AdLinguError.ERROR_RENDER_ERR);
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {

                    }
                });
        // The caller drives rendering and release through this listener, which calls straight into
        // the SDK ad.
        expressData.setDataListener(new AdLinguNativeExpressAdDataListener<TTNativeExpressAd>() {

            @Override
            public void release(TTNativeExpressAd ad) {
                ad.destroy();
            }

            @Override
            public void render(TTNativeExpressAd ad) {
                ad.render();
            }
        });
        bindDislike(expressAdData);
    }

    private void bindDislike(TTNativeExpressAd expressAdData) {
        // With no live activity reference no dislike callback is set, so a dislike cannot close
        // this ad through nativeExpressListener.
        if (activityRef.get() == null) {
            return;
        }
        expressAdData.setDislikeCallback(activityRef.get(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any selected reason closes the ad; position and enforce are not used.
                LogUtils.i("AdLinguSDK", "tt express native close, reason = " + value);
                nativeExpressListener.onAdClose(expressAdData);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 根据手机分辨率从px(像素)转成dp
     */
    private float px2dp(Context context, float pxValue) {
        // A density of zero or below is treated as 1, which avoids dividing by zero or flipping
        // the sign.
        float scale = context.getResources().getDisplayMetrics().density;
        if (scale <= 0) {
            scale = 1;
        }
        // Adds 0.5 to the quotient and returns it without rounding, so 300 px at density 2.0 gives
        // 150.5 dp.
        return pxValue / scale + 0.5f;
    }
}
