/*
 * Base for banner ads of one platform. It stores the host activity weakly, plus the container,
 * placement id, refresh interval, size and two listeners, and leaves load, show and destroy to
 * subclasses. getAggrBanner picks the subclass from the AdPlatform value and passes its arguments
 * straight through.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;
import com.syrirel.adlingu.LinguBannerAd;
import com.syrirel.adlingu.gdt.adapter.banner.GDTAggrBanner;
import com.syrirel.adlingu.toutiao.adapter.banner.TTAggrBanner;

import java.lang.ref.WeakReference;

public abstract class BaseAggrBanner {

    /**
     * Weak so the banner does not keep the activity alive; get() returns null once the activity
     * has been collected.
     */
    public WeakReference<Activity> activityRef;
    public ViewGroup adContainer;			// 广告展示容器
    public IAggrBannerListener bannerListener;

    public IAggrLoadListener loadListener;
    public String placeId;
    public int autoRefreshInterval;
    public int adType;

    public float width;
    public float height;

    public BaseAggrBanner(Activity activity, String placeId, ViewGroup adContainer,
                             IAggrBannerListener listener, IAggrLoadListener loadListener, int autoRefreshInterval, float width, float height){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.adContainer = adContainer;
        this.bannerListener = listener;
        this.loadListener = loadListener;
        this.autoRefreshInterval = autoRefreshInterval;
        this.width = width;
        this.height = height;

    }

    /**
     * Handles only CSJ, GDT and LINGU. Other platforms reach default and get null, and a null
     * adPlatform throws NullPointerException at the switch.
     */
    public static BaseAggrBanner getAggrBanner(AdPlatform adPlatform, Activity activity, String placeId,
                                               ViewGroup viewGroup,IAggrBannerListener listener, IAggrLoadListener loadListener,
                                               int autoRefreshInterval, float width, float height){
        switch (adPlatform){
            case CSJ:
                return new TTAggrBanner(activity, placeId, viewGroup, listener, loadListener, autoRefreshInterval, width, height);
            case GDT:
                return new GDTAggrBanner(activity, placeId, viewGroup, listener, loadListener, autoRefreshInterval, width, height);
            case LINGU:
                return new LinguBannerAd(activity, placeId, viewGroup, listener, loadListener, autoRefreshInterval, width, height);


        default:return null;
        }
    }

    /**
     * adType is not a factory or constructor argument, so it stays 0 until this setter runs after
     * creation.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public abstract void show();

    public abstract void load();

    public abstract void destroy();
}
