package com.syrirel.adlingu.gdt.adapter.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Moves a splash ad that zooms out into a small window at the bottom end of the screen.
 */
public class SplashZoomOutManager {
    /**
     * Created on first use and never reset, so the size comes from the first Context's screen
     * width and is kept after that.
     */
    private static SplashZoomOutManager instance;
    private final int width;
    private final int height;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private SplashZoomOutManager(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        width = screenWidth / 3;
        // A third of the screen width in a 9:16 box. For example, 1080 px wide gives 360 x 640.
        height = width * 16 / 9;
    }

    public static SplashZoomOutManager getInstance(Context context) {
        if (instance == null) {
            instance = new SplashZoomOutManager(context);
        }
        return instance;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Returns the window now holding the ad, put in to.
     */
    public ViewGroup startZoomOut(View adView, ViewGroup from, ViewGroup to, AnimationCallBack callBack) {
        removeFromParent(adView);
        FrameLayout window = new FrameLayout(to.getContext());
        window.addView(adView, new FrameLayout.LayoutParams(width, height));
        to.addView(window, new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.END));
        // No animation runs. Start is reported with 0 ms and end right after, both before the
        // window is returned.
        callBack.animationStart(0);
        callBack.animationEnd();
        return window;
    }
}
