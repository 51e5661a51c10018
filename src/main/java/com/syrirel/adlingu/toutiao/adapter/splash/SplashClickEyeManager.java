package com.syrirel.adlingu.toutiao.adapter.splash;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps the splash that shrinks into a small "click-eye" window after it ends, and moves it there.
 */
public class SplashClickEyeManager {
    private static SplashClickEyeManager instance;
    /**
     * Zero until init runs, so init must come before startSplashClickEyeAnimation or the window is
     * 0 x 0.
     */
    private int width;
    private int height;
    private CSJSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean supportSplashClickEye;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        // A third of the screen width at 9:16. For example, 1080 px wide gives 360 x 640.
        height = width * 16 / 9;
    }

    public void setSplashInfo(CSJSplashAd ad, View splash, View decor) {
        splashAd = ad;
        splashView = splash;
        decorView = decor;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    public void setSupportSplashClickEye(boolean support) {
        supportSplashClickEye = support;
    }

    /**
     * Drops only the ad and view references held by the singleton. The support flag and the size
     * stay.
     */
    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * Moves splash into a small window at the bottom end of to, and returns that window.
     */
    public ViewGroup startSplashClickEyeAnimation(View splash, ViewGroup from, ViewGroup to, AnimationCallBack callBack) {
        // A view can have only one parent, so the splash is detached before addView, which would
        // throw otherwise.
        if (splash.getParent() instanceof ViewGroup) {
            ((ViewGroup) splash.getParent()).removeView(splash);
        }
        FrameLayout window = new FrameLayout(to.getContext());
        window.addView(splash, new FrameLayout.LayoutParams(width, height));
        to.addView(window, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END));
        // No animation runs. Start with 0 ms and end are reported at once, before the window is
        // returned.
        callBack.animationStart(0);
        callBack.animationEnd();
        return window;
    }
}
