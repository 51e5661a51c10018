package com.syrirel.adlingu;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ad.LinguAdNativeExpress;
import com.syrirel.api.ad.LinguAdNativeExpressListener;
import com.syrirel.api.ad.LinguNativeExpressAdView;
import com.syrirel.api.ad.beans.config.LinguVideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * LINGU template feed: each LinguNativeExpressAdView is handed on as the data's object and view.
 */
public class LinguNativeExpressLoader extends BaseAggrNativeExpress
        implements LinguAdNativeExpressListener, LinguAdNativeExpress.NativeExpressADListener {

    public LinguNativeExpressLoader(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener,
                                    IAggrNativeExpressListener listener, float width, float height) {
        super(activity, placeId, loadListener, listener, width, height);
    }

    @Override
    public void load() {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // Each load builds a new LinguAdNativeExpress. An adCount below 1 is raised to 1, so at
        // least one ad is always asked for. Width and height are cut to whole pixels.
        LinguAdNativeExpress nativeExpress = new LinguAdNativeExpress.Builder().setContext(activity).slotId(placeId)
                .width((int) width).height((int) height).adCount(Math.max(adCount, 1)).listener(this).build();
        // The mute flag goes straight to the SDK's autoplay-muted option: true starts videos
        // muted.
        nativeExpress.setVideoOption(new LinguVideoOption.Builder().setAutoPlayMuted(isAdPlayWithMute).build());
        nativeExpress.loadAd(activity);
    }

    @Override
    public void onAdLoaded(List<LinguNativeExpressAdView> views) {
        List<AggrNativeExpressData> list = new ArrayList<>();
        for (LinguNativeExpressAdView view : views) {
            // Clicks, closes, exposure and render results of each view come back here, each naming
            // its view.
            view.setNativeExpressADListener(this);
            // The view is both the ad object and the view. Close and render-fail callbacks pass
            // this same view, so it serves as the item's key.
            AggrNativeExpressData<LinguNativeExpressAdView> data = new AggrNativeExpressData<>("lingu", view, view);
            data.setDataListener(new AdLinguNativeExpressAdDataListener<LinguNativeExpressAdView>() {
                @Override
                public void render(LinguNativeExpressAdView adView) {
                    adView.render();
                }

                @Override
                public void release(LinguNativeExpressAdView adView) {
                    adView.release();
                }
            });
            list.add(data);
        }
        // An empty list from the SDK still counts as loaded.
        loadListener._onAdLoaded(list);
    }

    @Override
    public void onNoAd(int errCode, String reason) {
        LogUtils.e("AdLinguSDK", "lingu express native load error " + errCode + " " + reason);
        loadListener._onAdNotLoaded("lingu", adType, errCode + " " + reason);
    }

    @Override
    public void onAdClicked(LinguNativeExpressAdView view) {
        // Clicks and shows are not tied to an item; only closes and render failures pass the view.
        nativeExpressListener.onAdClicked();
    }

    @Override
    public void onAdClosed(LinguNativeExpressAdView view) {
        nativeExpressListener.onAdClose(view);
    }

    @Override
    public void onAdExposure(LinguNativeExpressAdView view) {
        nativeExpressListener.onAdShow();
    }

    @Override
    public void onRenderFail(LinguNativeExpressAdView view) {
        nativeExpressListener.onRenderFail(view, AdLinguError.ERROR_RENDER_ERR);
    }

    /**
     * Render success is not passed on.
     */
    @Override
    public void onRenderSuccess(LinguNativeExpressAdView view) {
    }
}
