/*
 * Requests self-rendered feed ads through several parallel requests and reports them together.
 * loadAd resets the shared queue and counter, then calls the base loadAd adCount times. Each
 * result or failure goes through onResponse, which adds any ads to the queue and counts one
 * return. Only the return that brings the counter to adCount delivers anything: all collected
 * responses wrapped in NativeVideoAdData, or onNoAd if none came back.
 */
package com.syrirel.api.ad;

import android.content.Context;

import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdSlotParams;
import com.syrirel.api.LogUtil;
import com.syrirel.api.NativeVideoAdData;
import com.syrirel.api.SlotParamsFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LinguAdNative extends AdLoader {
    /**
     * Sets both the number of requests per loadAd and the count of returns that ends a round. The
     * Builder defaults it to 1.
     */
    private int adCount;
    private LinguAdNativeListener nativeListener;
    /*  set to thread safe objects */
    private AtomicInteger requestReturned;
    private ConcurrentLinkedQueue<LinguAdResponse> adDataList;

    public LinguAdNative(LinguAdNativeListener nativeListener) {
        this.nativeListener = nativeListener;
        this.requestReturned = new AtomicInteger(0);
        this.adDataList = new ConcurrentLinkedQueue<>();
        setLoadListener();
    }

    private void setLoadListener() {
        this.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(List<LinguAdResponse> result) {
                // An empty result is routed through onNoAd so it still counts as a return. Without
                // that, the round would stay one short of adCount and never deliver.
                if (result == null || result.size() == 0) {
                    onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                    return;
                }
                LinguAdNative.this.onResponse(result);
            }

            @Override
            public void onNoAd(int errCode, String reason) {
                LogUtil.logDebug("LinguAd", "获取自渲染信息流广告失败 " + errCode + " " + reason);
                // A null adds no ads but still advances the counter.
                LinguAdNative.this.onResponse(null);
            }
        });
    }

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_FEEDS);
    }

    @Override
    public void loadAd(Context context) {
        // Each round starts with no ads and the counter at 0.
        adDataList.clear();
        requestReturned.set(0);
        // With adCount 0, no request is made and the listener is never called.
        for (int i = 0; i < adCount; i++) {
            super.loadAd(context);
        }
    }

    /**
     * Example: with adCount 3, the first request returns two ads, the second fails and the third
     * returns one. The third call raises the counter to 3, and the listener gets three items in
     * arrival order.
     */
    public void onResponse(List<LinguAdResponse> responseList) {
        if (responseList != null && responseList.size() > 0) {
            adDataList.addAll(responseList);
        }
        // addAndGet gives each caller its own count, so only one return per round equals adCount
        // and delivers.
        int returned = requestReturned.addAndGet(1);
        if (returned != adCount) {
            return;
        }
        // Without a listener, the collected ads stay in the queue until the next loadAd clears it.
        if (nativeListener != null) {
            if (adDataList.size() == 0) {
                nativeListener.onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                return;
            }

            List<LinguAdNativeData> arrayList = new ArrayList<>();
            for (LinguAdResponse response : adDataList) {
                arrayList.add(new NativeVideoAdData(response));
            }
            nativeListener.onAdLoaded(arrayList);
        }
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public static class Builder {
        private int adCount = 1;
        private String slotId;
        private int width;
        private int height;
        private LinguAdNativeListener linguAdNativeListener;

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public LinguAdNative build() {
            LinguAdNative linguAdNative = new LinguAdNative(linguAdNativeListener);
            linguAdNative.setSlotId(slotId);
            linguAdNative.setWidth(width);
            linguAdNative.setHeight(height);
            linguAdNative.setAdCount(adCount);
            return linguAdNative;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(LinguAdNativeListener listener) {
            this.linguAdNativeListener = listener;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

    }
}
