/*
 * Base for full-screen video ads of one platform. It keeps the activity weakly, plus the placement
 * id, orientation, volume flag and two listeners, and subclasses supply load and show.
 * getAggrFullscreenVideo chooses among five platform classes and otherwise returns null. Unlike
 * the banner, draw and interstitial bases, it declares no destroy.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrFullscreenVideoListener;
import com.syrirel.adlingu.baidu.adapter.fullscreen.BdAggrFullscreenVideo;
import com.syrirel.adlingu.gdt.adapter.video.fullscreen.GDTAggrFullscreenVideo;
import com.syrirel.adlingu.ks.adapter.fullscreen.KsAggrFullscreenVideo;
import com.syrirel.adlingu.LinguAggrFullscreenVideo;
import com.syrirel.adlingu.toutiao.adapter.video.fullscreen.TTAggrFullscreenVideo;

import java.lang.ref.WeakReference;

public abstract class BaseAggrFullscreenVideo {

    public WeakReference<Activity> activityRef;
    public String placeId;
    /**
     * Passed through untouched; this class gives the int no meaning and no range check.
     */
    public int orientation;
    public boolean volumeOn;

    public IAggrFullscreenVideoListener fullscreenVideoListener;
    public IAggrLoadListener loadListener;
    public int adType;
    public BaseAggrFullscreenVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                                      IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.fullscreenVideoListener = fullscreenVideoListener;
        this.loadListener = loadListener;
    }

    public static BaseAggrFullscreenVideo getAggrFullscreenVideo(AdPlatform adPlatform, Activity activity, String placeId
            , int orientation, boolean volumeOn, IAggrFullscreenVideoListener fullscreenVideoListener, IAggrLoadListener loadListener){
        // The switch has no default, so unlisted platforms fall out of it to the trailing return
        // null. A null adPlatform throws NullPointerException.
        switch (adPlatform){
            case CSJ:
                return new TTAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
            case GDT:
                return new GDTAggrFullscreenVideo(activity, placeId, orientation,volumeOn , fullscreenVideoListener, loadListener);
            case KS:
                return new KsAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
            case BD:
                return new BdAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
            case LINGU:
                return new LinguAggrFullscreenVideo(activity, placeId, orientation, volumeOn, fullscreenVideoListener, loadListener);
        }
        return null;
    }
  
    /**
     * adType is not a constructor argument, so it remains 0 until this is called.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * Subclasses implement these; nothing in this class makes load run before show.
     */
    public abstract void show();

    public abstract void load();
}
