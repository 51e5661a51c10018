/*
 * Requests a batch of draw-video express ads for a placement and gives the caller one wrapper per
 * returned ad. The class is its own SDK load listener. load sends the request, and onError or
 * onNativeExpressAdLoad reports the result through loadListener. Each wrapper does its own
 * rendering and event forwarding, which is why show and destroy here are empty.
 */
package com.syrirel.adlingu.toutiao.adapter.draw;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.syrirel.adlingu.ad.AdLinguDrawVodAdData;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrDraw;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.adlingu.toutiao.adapter.AggrTTSdk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TTAggrDrawVod extends BaseAggrDraw implements TTAdNative.NativeExpressAdListener {

    /**
     * Created in the constructor from the activity the reference held then, and reused for each
     * load.
     */
    private TTAdNative ttAdNative;

    public TTAggrDrawVod(WeakReference<Activity> activityRef, String posId, IAggrDrawLoadListener loadListener, int totalCount,
                         IAggrDrawListener drawListener, float width, float height) {
        super(activityRef, posId, loadListener, totalCount, drawListener, width, height);
        //创建TTAdNative
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activityRef.get());
    }

    /**
     * Unlike the banner, width and height go into the slot as given, with no px-to-dp conversion.
     */
    @Override
    public void load() {
        // No request is sent when the activity is gone or finishing.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(adCount) //请求广告数量
                .setExpressViewAcceptedSize(width, height)//期望模板广告view的size
                .build();
        //请求Draw模板广告
        ttAdNative.loadExpressDrawFeedAd(adSlot, this);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show() {

    }


    @Override
    public void onError(int code, String message) {
        LogUtils.e("AdLinguSDK", "tt native draw load error " + code + " " + message);
        // The reason joins code and message with a space. For example, code 20001 and message "no
        // ad" give "20001 no ad".
        loadListener._onAdNotLoaded(AggrTTSdk.PLATFORM, adType, code + " " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty batch is reported as no ad.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
            return;
        }
        List<AdLinguDrawVodAdData> drawVodAdList = new ArrayList<>();

        for (TTNativeExpressAd ad : list) {
            // Every wrapper shares mDrawListener, so events from all ads in the batch reach one
            // listener with nothing to show which ad sent them.
            TTAggrDrawAdLinguDrawVodAdData ttAggrDrawAdLinguDrawVodAdData = new TTAggrDrawAdLinguDrawVodAdData(mDrawListener);
            ttAggrDrawAdLinguDrawVodAdData.setTtNativeExpressAd(ad);
            drawVodAdList.add(ttAggrDrawAdLinguDrawVodAdData);
        }
        // The whole list is delivered at once, in the order the SDK returned the ads.
        loadListener._onAdLoaded(drawVodAdList);
    }
}
