/*
 * Fullscreen video ad loader built on AdLoader. A load keeps the returned ads when the first one
 * has videos, and showAd starts LinguFullscreenVideoActivity with that first ad. The instance
 * listener receives load results, and showAd copies it into the static field so the activity can
 * reach it. Each loaded ad is shown at most once, which is tracked by its videoPlay flag.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.content.Intent;

import com.syrirel.api.AdSlotParams;
import com.syrirel.api.ad.beans.config.LinguVideoOption;
import com.syrirel.api.ad.views.LinguFullscreenVideoActivity;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdLoadListener;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.SlotParamsFactory;

import java.util.List;

public class LinguAdFullscreenVideo extends AdLoader {
    /**
     * Held strongly, unlike LinguAdBanner's weak reference, and used later by showAd to start the
     * activity.
     */
    private Context context;
    /**
     * Replaced on every usable load; until the first one it is null, and showAd does nothing.
     */
    private List<LinguAdResponse> adData;
    private LinguVideoOption linguVideoOption;
    /**
     * The listener of the ad being shown, for LinguFullscreenVideoActivity; showAd sets it.
     */
    public static LinguAdFullscreenVideoListener linguAdFullscreenVideoListener;
    private LinguAdFullscreenVideoListener listener;

    /**
     * 检测广告资源，确定资源已加载
     */
    private final AdLoadListener linguAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<LinguAdResponse> adData) {
            // A result is usable only if the first entry exists and has non-null videos. Otherwise
            // onNoAd is posted to the main thread and adData keeps its earlier value.
            if (adData == null || adData.size() == 0 || adData.get(0) == null
                    || adData.get(0).getVideos() == null) {
                if (listener != null) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            listener.onNoAd(
                                    LinguAdError.ERROR_CODE_NO_AD,
                                    LinguAdError.ERROR_MSG_NO_AD
                            );
                        }
                    });
                }
                return;
            }

            LinguAdFullscreenVideo.this.adData = adData;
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
        public void onNoAd(int errorCode, String message) {
            if(listener != null) {
                listener.onNoAd(errorCode,message);
            }
        }
    };

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_FULL_VIDEO);
    }

    /**
     * 视频广告配置
     */
    public void setVideoOption(LinguVideoOption linguVideoOption) {
        this.linguVideoOption = linguVideoOption;
    }

    public void showAd() {
        if(adData != null && !adData.isEmpty()) {
            final LinguAdResponse adEntity = adData.get(0);
            // A second call for the same ad reports ERROR_CODE_VIDEO_PLAYED through onNoAd and
            // does not show it again, until a new load replaces adData.
            if(adEntity.isVideoPlay()) {
                if(listener != null) {
                    listener.onNoAd(LinguAdError.ERROR_CODE_VIDEO_PLAYED,LinguAdError.ERROR_MSG_VIDEO_PLAYED);
                }
                return;
            }
            // Marked before the activity starts, so a quick second call is already refused.
            adEntity.setVideoPlay(true);
            // Without a video option, the ad keeps its own autoPlayMuted value.
            if(this.linguVideoOption != null) {
                adEntity.setAutoPlayMuted(linguVideoOption.getAutoPlayMuted());
            }
            linguAdFullscreenVideoListener = listener;
            Intent intent = new Intent(context, LinguFullscreenVideoActivity.class);
            // The activity reads the ad from the "data" extra.
            intent.putExtra("data", adEntity);
            context.startActivity(intent);
        }
    }

    private LinguAdFullscreenVideo(Context context, LinguAdFullscreenVideoListener listener) {
        this.listener = listener;
        this.context = context;
        setAdListener(linguAdLoadListener);
    }

    public static class Builder {

        private Context context;
        private String slotId;
        private int width;
        private int height;
        private LinguAdFullscreenVideoListener linguAdFullscreenVideoListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder listener(LinguAdFullscreenVideoListener listener) {
            this.linguAdFullscreenVideoListener = listener;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * Unlike the banner Builder, this takes no container and no refresh interval; video
         * options are supplied through setVideoOption after build.
         */
        public LinguAdFullscreenVideo build() {
            LinguAdFullscreenVideo linguAdFullscreenVideo = new LinguAdFullscreenVideo(this.context, this.linguAdFullscreenVideoListener);
            linguAdFullscreenVideo.setSlotId(this.slotId);
            linguAdFullscreenVideo.setWidth(this.width);
            linguAdFullscreenVideo.setHeight(this.height);
            return linguAdFullscreenVideo;
        }

    }
}
