/*
 * Loads one reward video ad and plays it in LinguRewardVideoActivity. The load listener accepts a
 * result only if its first entry has a video list, then stores it and reports onAdLoaded through
 * MainThreadExecutor. showAd marks the first response as played, applies the mute option,
 * publishes the listener in a static field and starts the activity with the response as an Intent
 * extra. A response can be shown once; a second showAd on it reports ERROR_CODE_VIDEO_PLAYED
 * through onNoAd.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.content.Intent;

import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdSlotParams;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.SlotParamsFactory;
import com.syrirel.api.ad.beans.config.LinguVideoOption;
import com.syrirel.api.ad.views.LinguRewardVideoActivity;

import java.util.List;

public class LinguAdRewardVideo extends AdLoader {

    /**
     * The listener of the ad being shown, for LinguRewardVideoActivity; showAd sets it.
     */
    public static LinguAdRewardVideoListener mLinguAdRewardVideoListener;
    /**
     * The caller's listener. It receives load results here and is handed to the activity through
     * the static field on show.
     */
    private LinguAdRewardVideoListener listener;
    private List<LinguAdResponse> adData;
    private Context context;
    private LinguVideoOption linguVideoOption;
    private final AdLoadListener linguAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(final List<LinguAdResponse> response) {
            // A null video list also counts as no ad, so only a response that carries a list of
            // videos is stored.
            if (response == null || response.size() == 0 || response.get(0) == null || response.get(0).getVideos() == null) {
                if (listener != null) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                        }
                    });
                }
                return;
            }
            adData = response;
            if (listener != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdLoaded();
                    }
                });
            }
        }

        @Override
        public void onNoAd(int errCode, String reason) {
            if (listener != null) {
                // This outcome is called directly, not through MainThreadExecutor, so it runs on
                // the thread the loader calls from.
                listener.onNoAd(errCode, reason);
            }
        }
    };

    private LinguAdRewardVideo(Context context, LinguAdRewardVideoListener linguAdRewardVideoListener) {
        this.listener = linguAdRewardVideoListener;
        this.context = context;
        setAdListener(linguAdLoadListener);
    }

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_REWARD_VIDEO);
    }

    public void setVideoOption(LinguVideoOption linguVideoOption) {
        this.linguVideoOption = linguVideoOption;
    }

    public void showAd() {
        // With no stored data, showAd does nothing and fires no callback.
        if (adData != null && !adData.isEmpty()) {
            LinguAdResponse linguAdResponse = adData.get(0);
            if (linguAdResponse.isVideoPlay()) {
                if (listener != null) {
                    listener.onNoAd(LinguAdError.ERROR_CODE_VIDEO_PLAYED, LinguAdError.ERROR_MSG_VIDEO_PLAYED);
                }
                return;
            }
            // Marked before the activity starts, so any later showAd on this same response is
            // refused.
            linguAdResponse.setVideoPlay(true);
            if (linguVideoOption != null) {
                linguAdResponse.setAutoPlayMuted(linguVideoOption.getAutoPlayMuted());
            }

            // The static field holds one listener for all instances, so showing another ad
            // replaces it.
            mLinguAdRewardVideoListener = listener;
            Intent intent = new Intent(context, LinguRewardVideoActivity.class);
            // The response goes as a Serializable extra under the key data. The played and mute
            // flags are set above so that they travel with it.
            intent.putExtra("data", linguAdResponse);
            context.startActivity(intent);
        }
    }

    /**
     * Width and height default to 0 and slotId to null if unset. The context and listener go to
     * the private constructor.
     */
    public static class Builder {
        private String slotId;
        private int width;
        private int height;
        private LinguAdRewardVideoListener linguAdRewardVideoListener;
        private Context context;

        public LinguAdRewardVideo build() {
            LinguAdRewardVideo linguAdRewardVideo = new LinguAdRewardVideo(context, linguAdRewardVideoListener);
            linguAdRewardVideo.setSlotId(slotId);
            linguAdRewardVideo.setWidth(width);
            linguAdRewardVideo.setHeight(height);
            return linguAdRewardVideo;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(LinguAdRewardVideoListener linguAdRewardVideoListener) {
            this.linguAdRewardVideoListener = linguAdRewardVideoListener;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

    }
}
