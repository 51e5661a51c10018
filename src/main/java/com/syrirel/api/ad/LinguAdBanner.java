/*
 * Banner ad loader built on AdLoader. Builder creates it, loadAd requests an ad, and the inner
 * AdLoadListener hands the first ad to a BackupBannerAd view and reports to the app's
 * LinguAdBannerListener. While autoRefreshInterval is above zero, each load posts refreshTask on
 * AdThreadHandler, so the banner reloads every interval seconds until destroy removes the task.
 * The context is held weakly and must be an Activity, because loads cast it to check isFinishing.
 */
package com.syrirel.api.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.syrirel.api.AdSlotParams;
import com.syrirel.api.BackupBannerAd;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdThreadHandler;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.SlotParamsFactory;

import java.lang.ref.WeakReference;
import java.util.List;

public class LinguAdBanner extends AdLoader {

    /**
     * A value of 0 turns auto refresh off; any other value lies between 30 and 120, as enforced by
     * setAutoRefreshInterval.
     */
    private int autoRefreshInterval = 30; //单位s
    private BackupBannerAd mLinguAdBannerView;
    private LinguAdBannerListener linguAdBannerListener;
    private final WeakReference<Context> context;
    /**
     * True only for loads started by refreshTask; a null result from such a load is not reported
     * through onNoAd.
     */
    private boolean isFirstLoad = false;
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // context.get() returns null after destroy or garbage collection, and the load then
            // returns at once.
            loadAd(context.get(), true);
        }
    };

    /**
     * Runs from refreshTask, so the post that just fired is already used up. The new post
     * continues the cycle, keeping one pending refresh at a time.
     */
    private void loadAd(Context context, boolean isFirstLoad) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }

        this.isFirstLoad = isFirstLoad;
        super.loadAd(context);
        if (autoRefreshInterval > 0) {
            AdThreadHandler.getInstance().postDelayed(refreshTask, autoRefreshInterval * 1000L);
        }
    }


    /**
     * The pending refresh is removed first. Clearing the context afterwards makes a refresh that
     * is already running return without loading.
     */
    public void destroy() {
        AdThreadHandler.getInstance().removeCallbacks(refreshTask);
        if (mLinguAdBannerView != null) {
            mLinguAdBannerView = null;
        }
        if (linguAdBannerListener != null) {
            linguAdBannerListener = null;
        }
        if (linguAdLoadListener != null) {
            linguAdLoadListener = null;
        }
        // A load still in flight then delivers to no one.
        setAdListener(null);
        if (context != null) {
            context.clear();
        }
    }

    @Override
    public AdSlotParams getSlotParams() {
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_BANNER);
    }

    /**
     * 设置刷新时间，单位是s。不设置默认30s自动刷新。自动刷新的时间取值区间为0或者[30，120]
     * 如果value=0，则不执行自动刷新，否则进行自动刷新
     */
    public void setAutoRefreshInterval(int autoRefreshTime) {
        // Values other than 0 or 30 to 120 are ignored and the current interval is kept. For
        // example, 15 leaves 30, 60 sets 60, and 0 stops new refreshes from being posted.
        if (autoRefreshTime == 0) {
            this.autoRefreshInterval = 0;
        } else if (autoRefreshTime >= 30 && autoRefreshTime <= 120) {
            this.autoRefreshInterval = autoRefreshTime;
        }
    }

    private LinguAdBanner(Context context, ViewGroup adContainer, LinguAdBannerListener listener, int width, int height) {
        this.linguAdBannerListener = listener;
        this.context = new WeakReference<>(context);
        // linguAdLoadListener is already assigned here, because field initializers run before the
        // constructor body.
        setAdListener(linguAdLoadListener);
        setWidth(width);
        setHeight(height);
        // The view receives the interval in force at this point, the default of 30; build applies
        // the builder's interval only afterwards.
        mLinguAdBannerView = new BackupBannerAd(context, adContainer, autoRefreshInterval, listener, refreshTask, width, height);
    }

    @Override
    public void loadAd(Context context) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        super.loadAd(context);
        // A call from the app resets isFirstLoad, so a null result from it is reported as no ad.
        isFirstLoad = false;
        if (autoRefreshInterval > 0) {
            // A refresh still pending from an earlier call is replaced, not added to.
            AdThreadHandler.getInstance().removeCallbacks(refreshTask);
            AdThreadHandler.getInstance().postDelayed(refreshTask, autoRefreshInterval * 1000L);
        }
    }

    private AdLoadListener linguAdLoadListener = new AdLoadListener() {
        @Override
        public void onAdLoaded(List<LinguAdResponse> adData) {
            // Null data reports ERROR_CODE_NO_AD unless refreshTask started the load. An empty
            // list, or one whose first entry is null, reports nothing.
            if (adData == null) {
                if (linguAdBannerListener != null && !isFirstLoad) {
                    linguAdBannerListener.onNoAd(LinguAdError.ERROR_CODE_NO_AD, LinguAdError.ERROR_MSG_NO_AD);
                }
                return;
            }
            if (adData.size() > 0 && adData.get(0) != null) {
                // onAdLoaded is posted to the main thread, while showAd and onNoAd run on the
                // thread that delivers the result.
                MainThreadExecutor.getInstance().execute(() -> linguAdBannerListener.onAdLoaded());
                mLinguAdBannerView.showAd(adData.get(0));
            }
        }

        @Override
        public void onNoAd(int errorCode, String message) {
            if (linguAdBannerListener != null) {
                linguAdBannerListener.onNoAd(errorCode,message);
            }
        }
    };

    public static class Builder {

        private Context context;
        private ViewGroup adContainer;
        private int width;
        private int height;
        private String slotId;
        /**
         * Stays 0 unless set. Because build passes it to setAutoRefreshInterval, a banner built
         * without this call does not auto refresh.
         */
        private int autoRefreshInterval;
        private LinguAdBannerListener linguAdBannerListener;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder adContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder listener(LinguAdBannerListener listener) {
            this.linguAdBannerListener = listener;
            return this;
        }

        public Builder autoRefreshInterval(int autoRefreshInterval) {
            this.autoRefreshInterval = autoRefreshInterval;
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

        public LinguAdBanner build() {
            // The constructor already applies width and height, so the calls below repeat the same
            // values.
            LinguAdBanner linguAdBanner = new LinguAdBanner(this.context, this.adContainer, this.linguAdBannerListener, this.width, this.height);
            linguAdBanner.setSlotId(this.slotId);
            linguAdBanner.setWidth(this.width);
            linguAdBanner.setHeight(this.height);
            linguAdBanner.setAutoRefreshInterval(this.autoRefreshInterval);
            return linguAdBanner;
        }

    }

}
