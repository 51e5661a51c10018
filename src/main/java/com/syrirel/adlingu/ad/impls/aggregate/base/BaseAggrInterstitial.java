/*
 * Base for interstitial ads of one platform, storing the activity weakly, plus placement id, size,
 * volume flag and two listeners, with load, show and destroy left to subclasses.
 * getAggrInterstitial builds the CSJ, GDT or LINGU subclass from the same arguments.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrInterstitialListener;
import com.syrirel.adlingu.gdt.adapter.interstitial.GDTAggrInterstitial;
import com.syrirel.adlingu.LinguAggrInterstitial;
import com.syrirel.adlingu.toutiao.adapter.interstitial.TTAggrInterstitial;

import java.lang.ref.WeakReference;

public abstract class BaseAggrInterstitial {

    public WeakReference<Activity> activityRef;
    public String placeId;
    /**
     * Not a constructor argument, so it stays false until setVolumeOn is called.
     */
    public boolean volumeOn;
    public float width;
    public float height;
    public IAggrLoadListener loadListener;
    public IAggrInterstitialListener interstitialListener;
    /**
     * This class has no setter for adType and never writes it, so it remains 0 unless a subclass
     * assigns it.
     */
    public int adType;
    /**
     * Stores only the six arguments; volumeOn and adType keep their default values.
     */
    public BaseAggrInterstitial(Activity activity, String placeId, IAggrLoadListener loadListener,
                                   IAggrInterstitialListener interstitialListener, float width,float height){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.interstitialListener = interstitialListener;
        this.width = width;
        this.height = height;
    }

    /**
     * Platforms without a case return null, so callers must check. A null adPlatform throws
     * NullPointerException.
     */
    public static BaseAggrInterstitial getAggrInterstitial(AdPlatform adPlatform, Activity activity, String placeId
            , IAggrLoadListener loadListener, IAggrInterstitialListener interstitialListener, float width
            , float height){
        switch (adPlatform){
            case CSJ:
                return new TTAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
            case GDT:
                return new GDTAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
            case LINGU:
                return new LinguAggrInterstitial(activity, placeId, loadListener, interstitialListener, width, height);
        }
       
        return null;
    }

    /**
     * The only member in this class that changes volumeOn after construction.
     */
    public void setVolumeOn(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public abstract void show();

    public abstract void load();

    public abstract void destroy();
}
