/*
 * Base for native express ads of one platform. It stores the activity weakly, plus the placement
 * id, size, a mute flag, ad count, ad type and two listeners, and subclasses implement load only.
 * getAggrNativeExpress returns the CSJ, GDT or LINGU class and null otherwise.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrNativeExpressLoadListener;
import com.syrirel.adlingu.gdt.adapter.feed.express.GDTAggrNativeExpress;
import com.syrirel.adlingu.LinguNativeExpressLoader;
import com.syrirel.adlingu.toutiao.adapter.feed.express.TTAggrNativeExpress;

import java.lang.ref.WeakReference;

public abstract class BaseAggrNativeExpress {

    public WeakReference<Activity> activityRef;
    public String placeId;
    public float width;
    public float height;
    /**
     * Defaults to false until setAdPlayWithMute is called; the constructor does not touch it.
     */
    public boolean isAdPlayWithMute;
    public IAggrNativeExpressLoadListener loadListener;
    public IAggrNativeExpressListener nativeExpressListener;
    public int adType;
    /**
     * Also 0 until setAdCount runs, since neither the constructor nor the factory sets it.
     */
    public int adCount;

    public BaseAggrNativeExpress(Activity activity, String placeId, IAggrNativeExpressLoadListener loadListener,
                                    IAggrNativeExpressListener listener, float width, float height){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.loadListener = loadListener;
        this.nativeExpressListener = listener;
        this.width = width;
        this.height = height;
    }

    public static BaseAggrNativeExpress getAggrNativeExpress(AdPlatform adPlatform, Activity activity, String placeId
            , IAggrNativeExpressLoadListener loadListener, IAggrNativeExpressListener nativeExpressListener, float width
            , float height){
        // A null adPlatform throws NullPointerException. The switch has no default, so unmatched
        // platforms fall through to return null.
        switch (adPlatform){
            case CSJ:
                return new TTAggrNativeExpress(activity, placeId,
                        loadListener, nativeExpressListener, width,
                        height);
            case GDT:
                return new GDTAggrNativeExpress(activity, placeId,
                        loadListener, nativeExpressListener, width,
                        height);
            case LINGU:
                return new LinguNativeExpressLoader(activity, placeId,  loadListener, nativeExpressListener, width, height);

        }
        return null;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }


    public void setAdPlayWithMute(boolean adPlayWithMute) {
        isAdPlayWithMute = adPlayWithMute;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }


    /**
     * load is the only abstract method here; this base declares no show or destroy.
     */
    public abstract void load();

}
