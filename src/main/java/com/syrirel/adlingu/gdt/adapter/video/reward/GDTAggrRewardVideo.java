/*
 * Adapts a GDT reward video ad to the aggregate reward video base class. The constructor builds
 * the SDK ad with this class as listener and the volume flag. load() requests the ad, and show()
 * plays it only while the SDK reports it valid. Callbacks forward load success to loadListener and
 * show, click, reward, completion and close to rewardVideoListener. onError uses the ad's state to
 * decide whether a failure is an init, load or playback error.
 */
package com.syrirel.adlingu.gdt.adapter.video.reward;

import android.app.Activity;

import com.syrirel.adlingu.ad.AdLinguError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrRewardVideo;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrRewardVideoListener;
import com.syrirel.adlingu.library.utils.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励视频广告
 */
public class GDTAggrRewardVideo extends BaseAggrRewardVideo implements RewardVideoADListener {

    private RewardVideoAD rewardVideoAD;

    public GDTAggrRewardVideo(Activity activity, String placementId, int loadTimes, boolean volumeOn,
                           IAggrRewardVideoListener listener, IAggrLoadListener loadListener) {
        super(activity, placementId, loadTimes, volumeOn, listener, loadListener);
        // The volume flag goes in at construction, so it cannot change between loads.
        rewardVideoAD = new RewardVideoAD(activity, placementId, this, volumeOn);
    }

    @Override
    public void load() {
        rewardVideoAD.loadAD();
    }

    @Override
    public void show() {
        // An ad that failed to load or is no longer valid is reported as ERROR_AD_EXPIRED instead
        // of being shown.
        if (rewardVideoAD.isValid()) {
            rewardVideoAD.showAD();
        } else {
            rewardVideoListener.onError(AdLinguError.ERROR_AD_EXPIRED);
        }
    }

    @Override
    public void onADLoad() {
        loadListener._onAdLoaded();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onADShow() {
        rewardVideoListener.onAdShow();
    }

    @Override
    public void onADClick() {
        rewardVideoListener.onAdClicked();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onReward(Map<String, Object> map) {
        // The reward details in the map are dropped; only the event is forwarded.
        rewardVideoListener.onAdReward();
    }

    @Override
    public void onVideoComplete() {
        rewardVideoListener.onVideoComplete();
    }

    @Override
    public void onADClose() {
        rewardVideoListener.onAdClose();
    }

    @Override
    public void onError(AdError error) {
        // Branches run in order, so isValid() is never called on a null ad. A null ad reports an
        // init error. An invalid ad means the load failed, passing the SDK code and message. A
        // valid ad means playback failed, sent to rewardVideoListener.
        if (rewardVideoAD == null) {
            LogUtils.e("AdLinguSDK", "gdt rewardvideo init error " + error.getErrorCode() + " " + error.getErrorMsg());
            loadListener._onAdNotLoaded(AdLinguError.ERROR_INIT_ERR);
        } else if (!rewardVideoAD.isValid()) {
            LogUtils.e("AdLinguSDK", "gdt rewardvideo load error " + error.getErrorCode() + " " + error.getErrorMsg());
            loadListener._onAdNotLoaded("gdt", adType, error.getErrorCode() + " " + error.getErrorMsg());
        } else {
            LogUtils.e("AdLinguSDK", "gdt rewardvideo video error " + error.getErrorCode() + " " + error.getErrorMsg());
            rewardVideoListener.onError(AdLinguError.ERROR_VIDEO_ERR);
        }
    }

}
