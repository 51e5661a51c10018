/*
 * Wraps the TTAdSdk splash ad behind the BaseAggrSplash load/show contract. load must run first:
 * it requests an ad sized to the container, and once the ad renders it keeps the ad in csjSplashAd
 * and reports success to adListener. show then puts the ad view into the container and forwards
 * show, click and close events to splashListener. Before adding the view, show sets up the "click
 * eye" small-window feature through the shared SplashClickEyeManager singleton and a listener that
 * may play an animation and finish the activity, which that listener holds through a
 * SoftReference.
 */
package com.syrirel.adlingu.toutiao.adapter.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrSplash;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;
import com.syrirel.adlingu.library.utils.LogUtils;

import java.lang.ref.SoftReference;

/**
 * 穿山甲开屏广告
 */
public class TTAggrSplash extends BaseAggrSplash {
    private TTAdNative ttAdNative;
    /**
     * Set only by onSplashRenderSuccess; until then show stops with ERROR_NOAD.
     */
    private CSJSplashAd csjSplashAd;
    /**
     * Singleton from getInstance, which the nested listeners also call, so any state set through
     * it is shared with them.
     */
    private SplashClickEyeManager mSplashClickEyeManager;
    private SplashClickEyeListener mSplashClickEyeListener;
    /**
     * Replaced on each show that has a container; the same instance is registered on the ad.
     */
    private CSJSplashClickEyeListener mCSJSplashClickEyeListener;

    /**
     * skipView later decides in show whether the ad's own skip button is hidden.
     */
    public TTAggrSplash(Activity activity, ViewGroup container, final String adid, IAggrLoadListener listener,
                        IAggrSplashListener splashListener, int time, View skipView) {
        super(activity, container, adid, listener, splashListener, time, skipView);
        //创建TTAdNative对象
        ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * 请求广告
     */
    @Override
    public void load() {
        // If the activity reference is empty or the activity is finishing, no request is sent and
        // the load fails with ERROR_NOACTIVITY.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            adListener._onAdNotLoaded(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        // Width and height fall back independently, so a 720x0 container requests 720x1920 and a
        // 0x0 container, or no container, requests 1080x1920.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(placeId)
                .setSupportDeepLink(true)
                //容器尚未测量时使用默认尺寸1080x1920
                .setImageAcceptedSize(adContainer == null || adContainer.getWidth() == 0 ? 1080 : adContainer.getWidth(),
                        adContainer == null || adContainer.getHeight() == 0 ? 1920 : adContainer.getHeight())
                .build();
        // timeout comes from the base class and is passed to the SDK as the load limit; adListener
        // hears success only after rendering, not after a plain load.
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(final CSJSplashAd ad) {
                if (ad == null) {
                    adListener._onAdNotLoaded(AdLinguError.ERROR_NOAD);
                    return;
                }
                //保存ad,用于展示广告时使用
                csjSplashAd = ad;
                adListener._onAdLoaded();
            }

            // Left empty: success is reported only from onSplashRenderSuccess, which supplies the
            // ad object.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                //上报广告加载失败
                LogUtils.e("AdLinguSDK", "tt splash load error " + error.getCode() + " " + error.getMsg());
                // The detail string joins code and message with a space, so code 20001 with
                // message abc becomes "20001 abc".
                adListener._onAdNotLoaded("csj", adType, error.getCode() + " " + error.getMsg());
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                // A render failure is always reported as ERROR_TIMEOUT, whatever the SDK error
                // says, and the error is not logged.
                adListener._onAdNotLoaded(AdLinguError.ERROR_TIMEOUT);
            }
        }, timeout);
    }

    /**
     * 展示广告
     */
    @Override
    public void show() {
        // Same guard as load, but failures go to splashListener instead of adListener.
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            splashListener.onError(AdLinguError.ERROR_NOACTIVITY);
            return;
        }
        if (csjSplashAd == null) {
            splashListener.onError(AdLinguError.ERROR_NOAD);
            return;
        }
        //获取Splash广告的View
        View view = csjSplashAd.getSplashView();
        //把Splash广告的View添加到ViewGroup中
        if (adContainer != null) {
            // Click-eye setup happens only with a container; with a null container the view is
            // fetched but never added, and only the event listener below is set.
            initSplashClickEyeData(csjSplashAd, view);
            // Clears earlier children so the ad view is the container's only child.
            adContainer.removeAllViews();
            adContainer.addView(view);
            // 穿山甲显示原生跳过按钮，与sdk提供的跳过按钮不要同时使用，可以通过skipView是否为空来选择使用哪个跳过按钮
            if (skipView != null)
                //穿山甲广告不显示自带的跳过按钮，使用传进来的跳过按钮
                csjSplashAd.hideSkipButton();
        }
        //设置Splash的交互监听器
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            // Each callback forwards to splashListener; closeType is dropped, so every kind of
            // close reports onAdClosed.
            @Override
            public void onSplashAdShow(CSJSplashAd ad) {
                splashListener.onAdShow();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd ad) {
                splashListener.onAdClicked();
            }

            @Override
            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                splashListener.onAdClosed();
            }
        });
    }


    /**
     * The listener's finish flag is true only when finishingConfig equals 1 (1 gives true, 0 or 2
     * give false); the listener is registered on the ad, then the manager gets the activity, the
     * ad, its splash view and the window's decor view.
     */
    private void initSplashClickEyeData(CSJSplashAd ad, View view) {
        if (ad == null || view == null) {
            return;
        }
        mCSJSplashClickEyeListener = new CSJSplashClickEyeListener(activityRef.get(), ad, adContainer, finishingConfig == 1);
        ad.setSplashClickEyeListener(mCSJSplashClickEyeListener);

        // 开启开屏广告点睛功能，并传入一些信息（仅支持获取焦点的activity）
        mSplashClickEyeManager = SplashClickEyeManager.getInstance();
        mSplashClickEyeManager.init(activityRef.get());
        mSplashClickEyeManager.setSplashInfo(ad, view, activityRef.get().getWindow().getDecorView());
    }

    /**
     * Overload for TTSplashAd does nothing, so ads of that type get no click-eye setup here.
     */
    private void initSplashClickEyeData(TTSplashAd ad, View view) {
        // TTSplashAd不做点睛处理
    }


    /**
     * Click-eye callbacks for a TTSplashAd: isSupportSplashClickEye stores the SDK's support flag
     * in the manager, and onSplashClickEyeAnimationFinish reads it back to decide whether to
     * finish the activity.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        private SoftReference<Activity> mActivity;
        private TTSplashAd mSplashAd;
        private boolean mIsFromSplashClickEye = false;
        private View mSplashContainer;

        public SplashClickEyeListener(Activity activity, TTSplashAd ad, View splashContainer, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = ad;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            // The animation starts only when the flag given at construction is set; otherwise the
            // callback does nothing.
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            boolean isSupportSplashClickEye = manager.isSupportSplashClickEye();
            // Finishing needs both the construction flag and the support flag stored earlier by
            // isSupportSplashClickEye; the manager's static data is cleared either way.
            if (mIsFromSplashClickEye && isSupportSplashClickEye) {
                finishActivity();
            }
            manager.clearSplashStaticData();
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.setSupportSplashClickEye(isSupport);
            // Records isSupport in the manager and returns false to the SDK whatever isSupport is.
            return false;
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        private void startSplashAnimationStart() {
            // If any piece is missing, including an activity cleared from the soft reference, the
            // animation is skipped without any report.
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }

            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // Despite the local name, this is the content view (android.R.id.content), passed as
            // both target arguments of the animation.
            ViewGroup decorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            manager.startSplashClickEyeAnimation(mSplashContainer, decorView, decorView, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    if (mSplashAd != null) {
                        // At the end of the animation the ad is told its click-eye animation has
                        // finished.
                        mSplashAd.splashClickEyeAnimationFinish();
                    }
                }
            });
        }
    }

    /**
     * Click-eye callbacks for a CSJSplashAd: ready-to-show starts the animation when the flag is
     * set, and on close the activity finishes under the same flag, without checking the stored
     * support flag, before the manager's static data is cleared.
     */
    public static class CSJSplashClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private boolean mIsFromSplashClickEye = false;
        private final SoftReference<Activity> mActivity;
        private final CSJSplashAd mSplashAd;
        private final View mSplashContainer;

        public CSJSplashClickEyeListener(Activity activity, CSJSplashAd csjSplashAd,
                                         View splashContainer, boolean isFromSplashClickEye) {
            mActivity = new SoftReference<>(activity);
            mSplashAd = csjSplashAd;
            mSplashContainer = splashContainer;
            mIsFromSplashClickEye = isFromSplashClickEye;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            if (mIsFromSplashClickEye) {
                startSplashAnimationStart();
            }
        }

        /**
         * Clicks on the small window are not forwarded to splashListener.
         */
        @Override
        public void onSplashClickEyeClick() {

        }

        @Override
        public void onSplashClickEyeClose() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isSupportSplashClickEye();
            if (mIsFromSplashClickEye) {
                finishActivity();
            }
            manager.clearSplashStaticData();
        }

        private void finishActivity() {
            if (mActivity.get() == null) {
                return;
            }
            mActivity.get().finish();
        }

        private void startSplashAnimationStart() {
            if (mActivity.get() == null || mSplashAd == null || mSplashContainer == null) {
                return;
            }

            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            ViewGroup decorView = (ViewGroup) mActivity.get().findViewById(android.R.id.content);
            manager.startSplashClickEyeAnimation(mSplashContainer, decorView, decorView, new SplashClickEyeManager.AnimationCallBack() {
                @Override
                public void animationStart(int animationTime) {
                }

                @Override
                public void animationEnd() {
                    // The container is typed as View, so the click-eye view is shown only when it
                    // is a ViewGroup, as adContainer is when this listener is built from show.
                    if (mSplashContainer instanceof ViewGroup) {

                        mSplashAd.showSplashClickEyeView((ViewGroup) mSplashContainer);
                    }
                }
            });

        }
    }
}
