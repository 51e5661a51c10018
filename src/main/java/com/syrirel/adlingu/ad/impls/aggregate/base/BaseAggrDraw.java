/*
 * Base for draw video ads of one platform, holding the activity reference, placement id, requested
 * ad count, size and two listeners, with load, show and destroy left to subclasses. getAggrDraw
 * builds the CSJ or KS subclass and returns null for any other platform.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrDrawLoadListener;
import com.syrirel.adlingu.ks.adapter.draw.KsAggrDrawVod;
import com.syrirel.adlingu.toutiao.adapter.draw.TTAggrDrawVod;

import java.lang.ref.WeakReference;

public abstract class BaseAggrDraw {

    public WeakReference<Activity> activityRef;
    public String placeId;
    public IAggrDrawLoadListener loadListener;
    public IAggrDrawListener mDrawListener;
    public float width;
    public float height;
    public int adCount;
    public int adType;

    /**
     * Unlike the other aggregate bases here, this takes an already wrapped WeakReference, which
     * getAggrDraw creates fresh on each call. adCount is set here rather than through a setter.
     */
    public BaseAggrDraw(WeakReference<Activity> activity, String placeId, IAggrDrawLoadListener loadListener,
                           int adCount, IAggrDrawListener mDrawListener,float width, float height){
        this.activityRef = activity;
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.mDrawListener = mDrawListener;
        this.width = width;
        this.height = height;
        this.adCount  = adCount;
    }

    /**
     * A null adPlatform throws NullPointerException at the switch.
     */
    public static BaseAggrDraw getAggrDraw(AdPlatform adPlatform, Activity activity 
            , String placeId, IAggrDrawLoadListener loadListener, int adCount ,IAggrDrawListener listener,
                                           float width, float height){
        switch (adPlatform){
            case CSJ:
                return new TTAggrDrawVod(new WeakReference<>(activity), placeId, loadListener, adCount, listener, width, height);
            case KS:
                return new KsAggrDrawVod(new WeakReference<>(activity), placeId, loadListener, adCount, listener, width, height);


            default:return null;
        }
    }

    /**
     * adType stays 0 until this is called after the factory returns.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    public abstract void show();

    public abstract void load();

    public abstract void destroy();
}
