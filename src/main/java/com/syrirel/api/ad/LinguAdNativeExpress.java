/*
 * Requests template feed ads through adCount parallel requests and delivers them as ready
 * LinguNativeExpressAdView objects. loadAd records the context, clears the shared queue and
 * counter, and calls the base loadAd adCount times. The load listener turns each result into views
 * sized from width and height, and onResponse collects them. The return that brings the counter to
 * adCount hands all collected views to the listener, or calls onNoAd if none arrived. Views are
 * built as each result comes in, so setVideoOption must be called before then.
 */
package com.syrirel.api.ad;

import android.content.Context;

import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdSlotParams;
import com.syrirel.api.IntPair;
import com.syrirel.api.LogUtil;
import com.syrirel.api.SlotParamsFactory;
import com.syrirel.api.ad.beans.config.LinguVideoOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LinguAdNativeExpress extends AdLoader {
    private int adCount;
    private LinguAdNativeExpressListener nativeListener;
    /*  set to thread safe objects */
    private AtomicInteger requestReturned;
    private ConcurrentLinkedQueue<LinguNativeExpressAdView> adDataList;
    /**
     * Used to build every view. The Builder sets it, and each loadAd call replaces it.
     */
    private Context context;
    /**
     * Read as each result arrives, so a change made between loadAd and the responses still applies
     * to later results.
     */
    private LinguVideoOption linguVideoOption;

    public LinguAdNativeExpress(LinguAdNativeExpressListener nativeListener) {
        this.nativeListener = nativeListener;
        this.requestReturned = new AtomicInteger(0);
        this.adDataList = new ConcurrentLinkedQueue<>();
        setLoadListener();
    }

    private void setLoadListener() {
        this.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded(List<LinguAdResponse> result) {
                // Empty results go through onNoAd so they still count towards adCount.
                if (result == null || result.size() == 0) {
                    onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                    return;
                }

                List<LinguNativeExpressAdView> arrayList = new ArrayList<>();
                for (LinguAdResponse resp : result) {
                    if (linguVideoOption != null) {
                        // The mute flag is copied onto each response before its view is built.
                        resp.setAutoPlayMuted(linguVideoOption.getAutoPlayMuted());
                    }
                    // Each view gets its own IntPair holding the width and height in effect when
                    // its result arrives.
                    arrayList.add(new LinguNativeExpressAdView(context, resp, new IntPair(width, height)));
                }
                onResponse(arrayList);
            }

            @Override
            public void onNoAd(int errCode, String reason) {
                LogUtil.logDebug("LinguAd", "获取模版信息流广告失败 " + errCode + " " + reason);
                // A failed request adds no view but still counts as one return.
                onResponse(null);
            }
        });
    }

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_NATIVE_EXPRESS);
    }

    @Override
    public void loadAd(Context context) {
        this.context = context;
        // Each round starts with no views and the counter at 0.
        adDataList.clear();
        requestReturned.set(0);
        for (int i = 0; i < adCount; i++) {
            super.loadAd(context);
        }
    }

    /**
     * Example: with adCount 2, one request yields three views and the other fails. The second
     * return makes the counter 2, and the listener receives the three views. Each delivery is a
     * fresh ArrayList copied from the queue, so when the next loadAd clears the queue, the
     * delivered list keeps its views.
     */
    public void onResponse(List<LinguNativeExpressAdView> responseList) {
        if (responseList != null && responseList.size() > 0) {
            adDataList.addAll(responseList);
        }
        int returned = requestReturned.addAndGet(1);
        // Every return before the last one only collects.
        if (returned != adCount) {
            return;
        }
        if (nativeListener != null) {
            if (adDataList.size() == 0) {
                nativeListener.onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                return;
            }
            List<LinguNativeExpressAdView> arrayList = new ArrayList<>();
            arrayList.addAll(adDataList);
            nativeListener.onAdLoaded(arrayList);
        }
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setVideoOption(LinguVideoOption linguVideoOption) {
        this.linguVideoOption = linguVideoOption;
    }

    /**
     * Per-view event callbacks. Each method receives the view the event concerns.
     */
    public interface NativeExpressADListener {
        void onAdClicked(LinguNativeExpressAdView linguNativeExpressAdView);

        void onAdClosed(LinguNativeExpressAdView linguNativeExpressAdView);

        void onAdExposure(LinguNativeExpressAdView linguNativeExpressAdView);

        void onRenderFail(LinguNativeExpressAdView linguNativeExpressAdView);

        void onRenderSuccess(LinguNativeExpressAdView linguNativeExpressAdView);
    }

    /**
     * adCount defaults to 1, and width and height default to 0. The context set here is
     * overwritten by the one passed to loadAd.
     */
    public static class Builder {
        private int adCount = 1;
        private String slotId;
        private int width;
        private int height;
        private LinguAdNativeExpressListener linguAdNativeExpressListener;
        private Context context;

        public Builder adCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public LinguAdNativeExpress build() {
            LinguAdNativeExpress linguAdNativeExpress = new LinguAdNativeExpress(linguAdNativeExpressListener);
            linguAdNativeExpress.setContext(context);
            linguAdNativeExpress.setSlotId(slotId);
            linguAdNativeExpress.setWidth(width);
            linguAdNativeExpress.setHeight(height);
            linguAdNativeExpress.setAdCount(adCount);
            return linguAdNativeExpress;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(LinguAdNativeExpressListener listener) {
            this.linguAdNativeExpressListener = listener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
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
