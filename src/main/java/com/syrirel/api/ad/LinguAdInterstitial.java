/*
 * Loads one interstitial ad and shows it in an InterstitialDialog. The load callback stores the
 * returned responses and reports success or failure to the caller's LinguAdInterstitialListener
 * through MainThreadExecutor. Later, showAd builds the dialog from the first stored response.
 * Callers build with Builder, call loadAd, wait for onAdLoaded, then call showAd. setVideoOption
 * must come before showAd to take effect, and setLinguInterstitialAdMediaListener only reaches a
 * dialog that showAd has already created.
 */
package com.syrirel.api.ad;

import android.content.Context;

import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdSlotParams;
import com.syrirel.api.InterstitialDialog;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.SlotParamsFactory;
import com.syrirel.api.ad.beans.config.LinguVideoOption;

import java.util.List;

public class LinguAdInterstitial extends AdLoader {
    private LinguAdInterstitialListener mLinguAdInterstitialListener;
    /**
     * Null until showAd builds a dialog, and replaced by each showAd call that has data.
     */
    private InterstitialDialog linguInterstitialDialog;
    /**
     * Responses from the last successful load, of which only the first is shown. Null before any
     * load and after destroy.
     */
    private List<LinguAdResponse> adData;
    private Context context;
    private LinguVideoOption linguVideoOption;

    /**
     * Bridges AdLoader results to the public listener. Each outcome here is handed to
     * MainThreadExecutor rather than called directly.
     */
    private AdLoadListener linguAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(final List<LinguAdResponse> response) {
            // An empty list or a null first entry counts as no ad, so adData keeps whatever an
            // earlier load left in it.
            if (response == null || response.size() == 0 || response.get(0) == null) {
                if (LinguAdInterstitial.this.mLinguAdInterstitialListener != null) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            LinguAdInterstitial.this.mLinguAdInterstitialListener.onAdError(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                        }
                    });
                }
                return;
            }
            adData = response;
            if (LinguAdInterstitial.this.mLinguAdInterstitialListener != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        LinguAdInterstitial.this.mLinguAdInterstitialListener.onAdLoaded();
                    }
                });
            }
        }

        @Override
        public void onNoAd(final int code, final String err) {
            if (LinguAdInterstitial.this.mLinguAdInterstitialListener != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        LinguAdInterstitial.this.mLinguAdInterstitialListener.onAdError(code, err);
                    }
                });
            }
        }
    };

    private LinguAdInterstitial(Context context, LinguAdInterstitialListener listener) {
        this.mLinguAdInterstitialListener = listener;
        this.context = context;
        // Registered at construction so that the results of any later loadAd reach
        // linguAdLoadListener.
        this.setAdListener(linguAdLoadListener);
    }

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_INTERSTITIAL);
    }

    /**
     * After this, showAd does nothing until a new load succeeds.
     */
    public void destroy() {
        adData = null;
    }

    @Override
    public void loadAd(Context context) {
        super.loadAd(context);
    }

    /**
     * Has effect only once showAd has created the dialog. Called earlier, the listener is not
     * stored anywhere and is lost.
     */
    public void setLinguInterstitialAdMediaListener(LinguInterstitialAdMediaListener mediaListener) {
        if (linguInterstitialDialog != null) {
            linguInterstitialDialog.setMediaListener(mediaListener);
        }
    }

    public void setVideoOption(LinguVideoOption linguVideoOption) {
        this.linguVideoOption = linguVideoOption;
    }

    public void showAd() {
        if (adData != null && adData.size() > 0) {
            LinguAdResponse response = adData.get(0);
            // The muted flag is written onto the stored response itself, so it also applies to any
            // later showAd on the same data.
            if (linguVideoOption != null) {
                response.setAutoPlayMuted(linguVideoOption.getAutoPlayMuted());
            }

            // Each call builds a new dialog from the same first response and passes the public
            // listener on to it.
            linguInterstitialDialog = new InterstitialDialog(context, response, mLinguAdInterstitialListener);
        }
    }

    /**
     * Collects slot settings. build gives the context and listener to the private constructor and
     * the slot id and size to the AdLoader setters. Unset width and height stay 0, and slotId
     * stays null.
     */
    public static class Builder {
        private String slotId;
        private int width;
        private int height;
        private LinguAdInterstitialListener linguAdInterstitialListener;
        private Context context;

        public LinguAdInterstitial build() {
            LinguAdInterstitial linguAdInterstitial = new LinguAdInterstitial(context, linguAdInterstitialListener);
            linguAdInterstitial.setSlotId(slotId);
            linguAdInterstitial.setWidth(width);
            linguAdInterstitial.setHeight(height);
            return linguAdInterstitial;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder listener(LinguAdInterstitialListener listener) {
            this.linguAdInterstitialListener = listener;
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
