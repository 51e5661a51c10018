/*
 * Adapts the SDK's NativeExpressAD to the aggregation layer's express-ad contract. The constructor
 * converts the requested pixel size to dp for the ad size. load sets video options and requests
 * the inherited adCount views. onADLoaded wraps each returned NativeExpressADView and wires it
 * through bindAdListener before handing the batch to loadListener. The caller renders and releases
 * each view through the data listener set there, while render failures, exposures, clicks and
 * closes arrive on this object and go on to nativeExpressListener.
 */
package com.syrirel.adlingu.gdt.adapter.feed.express;

import android.app.Activity;
import android.content.Context;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.AdLinguNativeExpressAdDataListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.AggrNativeExpressData;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrNativeExpress;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.gdt.adapter.AggrGdtSdk;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class GDTAggrNativeExpress extends BaseAggrNativeExpress implements NativeExpressAD.NativeExpressADListener {

    /**
     * Key under which each view carries its wrapper, read back only when a render failure is
     * logged.
     */
    private final static int UNIQUE_TAG_KEY = 1357924680;

    private NativeExpressAD nativeExpressAD;

    public GDTAggrNativeExpress(Activity activity, String adId, IAggrNativeExpressLoadListener loadListener,
                                IAggrNativeExpressListener nativeExpressListener, float width, float height) {

        super(activity, adId, loadListener, nativeExpressListener, width, height);

        // Width and height are converted from pixels to dp; a height within 0.0001 of zero is
        // passed as 0 instead of being converted.
        nativeExpressAD = new NativeExpressAD(activity, new ADSize((int) px2dp(activity, width),
                (Math.abs(height) < 0.0001 ? 0 : (int) px2dp(activity, height))), adId, this);

        // The download switch chooses between the SDK's default confirmation policy and NOConfirm,
        // as in the unified adapter.
        nativeExpressAD.setDownAPPConfirmPolicy(AggrGdtSdk.getInstance().isDownloadSwitch() ?
                DownAPPConfirmPolicy.Default : DownAPPConfirmPolicy.NOConfirm);
    }

    @Override
    public void load() {
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // Video options are rebuilt on every load, so a changed isAdPlayWithMute applies to
            // the next request; detail pages always play with sound.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(0)
                    .setAutoPlayMuted(isAdPlayWithMute)
                    .setDetailPageMuted(false);
            nativeExpressAD.setVideoOption(builder.build());
            nativeExpressAD.loadAD(adCount);
        } else {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        // A null or empty batch becomes ERROR_NOAD instead of an empty loaded list.
        if (list == null || list.size() == 0) {
            loadListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
        } else {
            List<AggrNativeExpressData> tmpList = new ArrayList<>();

            for (NativeExpressADView adView : list) {
                // The same view is passed as both view arguments of the wrapper.
                AggrNativeExpressData<NativeExpressADView> nativeExpressData =
                        new AggrNativeExpressData<>("gdt", adView, adView);

                bindAdListener(nativeExpressData, adView);

                tmpList.add(nativeExpressData);
            }

            loadListener._onAdLoaded(tmpList);
        }
    }

    private void bindAdListener(final AggrNativeExpressData nativeExpressData, final NativeExpressADView adView) {
        // The tag lets onRenderFail, which receives only the view, log the wrapper the view
        // belongs to.
        adView.setTag(UNIQUE_TAG_KEY, nativeExpressData);

        // Every media callback is a no-op, so video progress and video errors of express ads are
        // not forwarded.
        adView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView adView) {

            }

            @Override
            public void onVideoLoading(NativeExpressADView adView) {

            }

            @Override
            public void onVideoCached(NativeExpressADView adView) {

            }

            @Override
            public void onVideoReady(NativeExpressADView adView, long l) {

            }

            @Override
            public void onVideoStart(NativeExpressADView adView) {

            }

            @Override
            public void onVideoPause(NativeExpressADView adView) {

            }

            @Override
            public void onVideoComplete(NativeExpressADView adView) {

            }

            @Override
            public void onVideoError(NativeExpressADView adView, AdError adError) {

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView adView) {

            }

            @Override
            public void onVideoPageClose(NativeExpressADView adView) {

            }
        });

        // The caller drives the view through this listener: render starts SDK rendering, whose
        // result arrives in onRenderSuccess or onRenderFail, and release destroys the view.
        nativeExpressData.setDataListener(new AdLinguNativeExpressAdDataListener<NativeExpressADView>() {

            @Override
            public void release(NativeExpressADView adView) {
                adView.destroy();
            }

            @Override
            public void render(NativeExpressADView adView) {
                adView.render();
            }
        });

    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.e("AdLinguSDK", "gdt express native load error "
                + adError.getErrorCode() + " " + adError.getErrorMsg());
        loadListener._onAdNotLoaded("gdt", adType, adError.getErrorCode() + " " + adError.getErrorMsg());
    }

    /**
     * Success is not forwarded; only failures reach nativeExpressListener.
     */
    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        LogUtils.e("AdLinguSDK", "gdt express native render error "
                + adView.getTag(UNIQUE_TAG_KEY));
        // The failing view is passed along so the listener receives which ad failed; the error is
        // always ERROR_RENDER_ERR.
        nativeExpressListener.onRenderFail(adView, AdLinguError.ERROR_RENDER_ERR);
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        nativeExpressListener.onAdShow();
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
        nativeExpressListener.onAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        // Close passes the closing view, while exposure and click pass none.
        nativeExpressListener.onAdClose(adView);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    private float px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Dividing by density gives dp, and adding 0.5 makes the later int cast round to nearest:
        // 1080 px at density 3 gives 360.5, cast to 360; a density of zero or less is treated as
        // 1.
        return pxValue / (scale <= 0 ? 1 : scale) + 0.5f;
    }
}
