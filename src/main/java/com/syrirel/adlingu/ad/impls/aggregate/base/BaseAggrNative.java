/*
 * Base for native feed ads of one platform. It keeps the activity weakly, plus the placement id,
 * size, and separate load and native listeners, and subclasses provide load and show.
 * getAggrNative maps eight platforms to their classes and returns null for the rest. Ad count and
 * ad type are not constructor inputs and are set only through their setters after the factory
 * returns.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeLoadListener;
import com.syrirel.adlingu.baidu.adapter.feed.BdAggrNativeAd;
import com.syrirel.adlingu.gdt.adapter.feed.GDTAggrNativeAd;
import com.syrirel.adlingu.LinguNativeAggrAd;
import com.syrirel.adlingu.ks.adapter.feed.KsAggrNativeAd;
import com.syrirel.adlingu.mg.adapter.feed.MgAggrNativeAd;
import com.syrirel.adlingu.mimo.adapter.feed.MimoAggrNativeAd;
import com.syrirel.adlingu.sm.adapter.feed.SmAggrNativeAd;
import com.syrirel.adlingu.toutiao.adapter.feed.TTAggrNativeAd;

import java.lang.ref.WeakReference;

public abstract class BaseAggrNative {

    public WeakReference<Activity> activityRef;
    public String placeId;
    public float width,height;
    public IAggrNativeLoadListener loadListener;
    public IAggrNativeListener nativeListener;
    public int adType;

    /**
     * Starts at 0 because the constructor never sets it, so a caller that skips setAdCount leaves
     * it at 0.
     */
    public int adCount;

    /**
     * Wraps the activity weakly so this object does not keep it from being collected.
     */
    public BaseAggrNative(Activity activity, String placeId, IAggrNativeLoadListener loadListener,
                             IAggrNativeListener nativeListener, float width, float height){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.nativeListener = nativeListener;
        this.width = width;
        this.height = height;
    }

    public static BaseAggrNative getAggrNative(AdPlatform adPlatform, Activity activity, String placeId,
                                               IAggrNativeLoadListener loadListener,
                                               IAggrNativeListener nativeListener, float width, float height){
        // Covers CSJ, GDT, KS, BD, SM, MG, MIMO and LINGU. Any other value leaves the switch and
        // hits return null, and a null adPlatform throws NullPointerException.
        switch (adPlatform){
            case CSJ:
                return new TTAggrNativeAd(activity, placeId, loadListener, nativeListener, width, height);
            case GDT:
                return new GDTAggrNativeAd(activity, placeId, loadListener, nativeListener, width, height);
            case KS:
                return new KsAggrNativeAd(activity, placeId, loadListener, nativeListener, width, height);
             case BD:
                 return new BdAggrNativeAd(activity, placeId, loadListener, nativeListener,width,height);
            case SM:
                return new SmAggrNativeAd(activity, placeId, loadListener, nativeListener,width,height);
            case MG:
                return new MgAggrNativeAd(activity, placeId, loadListener, nativeListener,width,height);
              case MIMO:
                return new MimoAggrNativeAd(activity, placeId, loadListener, nativeListener,width,height);
            case LINGU:
                return new LinguNativeAggrAd(activity, placeId,  loadListener, nativeListener,width,height);
        }

        return null;
    }

    /**
     * Stores the value as given, with no check for zero or negative counts.
     */
    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * No destroy hook is declared here, unlike the banner base.
     */
    public abstract void show();

    public abstract void load();

}
