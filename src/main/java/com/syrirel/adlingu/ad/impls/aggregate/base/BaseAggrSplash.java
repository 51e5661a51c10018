/*
 * Defines the shared state and factory for a splash ad that a single ad platform loads and shows.
 * A caller picks a platform through getAggrSplash, which builds the matching subclass with the
 * same arguments. The caller may then set adType, finishingConfig and splashLimitClickArea through
 * the setters, and later calls load and show, which each subclass implements. Load results go to
 * adListener and display events go to splashListener, while the activity is held only through a
 * weak reference.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.LinguSplashAd;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrSplashListener;
import com.syrirel.adlingu.gdt.adapter.splash.GDTAggrSplash;
import com.syrirel.adlingu.toutiao.adapter.splash.TTAggrSplash;

import java.lang.ref.WeakReference;

/**
 * 聚合开屏基类
 */
public abstract class BaseAggrSplash {
    //广告容器
    public ViewGroup adContainer;
    public View skipView;
    /**
     * Weak so this object does not keep the activity alive; get() may return null once it is
     * collected, so subclasses check it before use.
     */
    public WeakReference<Activity> activityRef;
    public String placeId;
    public IAggrLoadListener adListener;
    public IAggrSplashListener splashListener;
    public int timeout;
    /**
     * adType, finishingConfig and splashLimitClickArea are not set by the constructor, so they
     * stay 0 until their setters run.
     */
    public int adType;
    public int finishingConfig;
    public int splashLimitClickArea;

    public BaseAggrSplash(Activity activity,
                          ViewGroup adContainer,
                          String placeId,
                          IAggrLoadListener adListener,
                          IAggrSplashListener splashListener,
                          int timeout,
                          View skipView) {
        this.activityRef = new WeakReference<>(activity);
        this.adContainer = adContainer;
        this.placeId = placeId;
        this.adListener = adListener;
        this.splashListener = splashListener;
        this.timeout = timeout;
        this.skipView = skipView;
    }

    /**
     * Passes every argument through unchanged to the chosen subclass; any platform without a case
     * yields null, so callers must check the result before calling load.
     */
    public static BaseAggrSplash getAggrSplash(AdPlatform platform, Activity activity,
                                               ViewGroup adContainer,
                                               String placeId,
                                               IAggrLoadListener adListener,
                                               IAggrSplashListener splashListener,
                                               int timeout,
                                               View skipView) {
        switch (platform) {
            case CSJ:
                return new TTAggrSplash(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
            case GDT:
                return new GDTAggrSplash(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
            case LINGU:
                return new LinguSplashAd(activity, adContainer, placeId, adListener, splashListener, timeout, skipView);
            default:
                return null;
        }
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setFinishingConfig(int finishingConfig) {
        this.finishingConfig = finishingConfig;
    }

    public void setSplashLimitClickArea(int splashLimitClickArea) {
        this.splashLimitClickArea = splashLimitClickArea;
    }

    abstract public void load();

    abstract public void show();
}
