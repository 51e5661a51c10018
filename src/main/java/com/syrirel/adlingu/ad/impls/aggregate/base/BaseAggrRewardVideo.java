/*
 * Base for reward video ads of one platform, holding the activity weakly, plus the placement id,
 * orientation, volume flag, ad type and two listeners, with load and show left to subclasses.
 * getAggrRewardVideo covers the widest set of platforms of these factories, nine in all, and
 * passes every argument through unchanged.
 */
package com.syrirel.adlingu.ad.impls.aggregate.base;

import android.app.Activity;

import com.syrirel.adlingu.AdPlatform;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import com.syrirel.adlingu.am.adapter.reward.AmAggrRewardVideo;
import com.syrirel.adlingu.baidu.adapter.reward.BdAggrRewardVideo;
import com.syrirel.adlingu.gdt.adapter.video.reward.GDTAggrRewardVideo;
import com.syrirel.adlingu.hw.adapter.reward.HwAggrRewardVideo;
import com.syrirel.adlingu.ks.adapter.reward.KsAggrRewardVideo;
import com.syrirel.adlingu.mimo.adapter.reward.MimoAggrRewardVideo;
import com.syrirel.adlingu.sm.adapter.reward.SmAggrRewardVideo;
import com.syrirel.adlingu.toutiao.adapter.video.reward.TTAggrRewardVideo;
import com.syrirel.adlingu.LinguAggrRewardVideo;

import java.lang.ref.WeakReference;

public abstract class BaseAggrRewardVideo {

    /**
     * get() yields null once the activity is collected, since this base holds no strong reference
     * to it.
     */
    public WeakReference<Activity> activityRef;
    public String placeId;
    public int orientation;
    /**
     * Fixed at construction; unlike the interstitial base, this class has no setter for it.
     */
    public boolean volumeOn;

    public IAggrRewardVideoListener rewardVideoListener;
    public IAggrLoadListener loadListener;
    public int adType;
    /**
     * Both listeners are kept as given, so passing null stores null. The reward listener is stored
     * as rewardVideoListener.
     */
    public BaseAggrRewardVideo(Activity activity, String placeId, int orientation, boolean volumeOn,
                                  IAggrRewardVideoListener listener, IAggrLoadListener loadListener){
        this.activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.orientation = orientation;
        this.volumeOn = volumeOn;
        this.rewardVideoListener = listener;
        this.loadListener = loadListener;
    }

    public static BaseAggrRewardVideo getAggrRewardVideo(AdPlatform adPlatform, Activity activity, String placeId, int orientation, boolean volumeOn, IAggrRewardVideoListener rewardVideoListener, IAggrLoadListener loadListener){
        // Matches CSJ, GDT, KS, BD, AM, MIMO, HW, SM and LINGU. Other values leave the switch and
        // reach return null, and a null adPlatform throws NullPointerException.
        switch (adPlatform){
            case CSJ:
                return new TTAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case GDT:
                return new GDTAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case KS:
                return new KsAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case BD:
                return new BdAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case AM:
                return new AmAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case MIMO:
                return new MimoAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case HW:
                return new HwAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case SM:
                return new SmAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
            case LINGU:
                return new LinguAggrRewardVideo(activity, placeId, orientation, volumeOn, rewardVideoListener, loadListener);
        }
        return null;
    }

    /**
     * adType is 0 until this runs; the factory never sets it.
     */
    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * No destroy is declared in this base, unlike the banner, draw and interstitial bases.
     */
    public abstract void show();

    public abstract void load();
}
