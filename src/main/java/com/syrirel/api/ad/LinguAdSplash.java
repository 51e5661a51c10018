/*
 * Loads a splash ad through the AdLoader base and races that load against a one-shot Timer.
 * Whichever side calls finishRequest first ends the request, and the other side's result is
 * dropped. Outcomes reach the LinguAdSplashListener through MainThreadExecutor. The expected order
 * is Builder.build, then loadAd, then showAd after onAdLoaded, which passes the first stored
 * response to SplashAdView.
 */
package com.syrirel.api.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syrirel.api.AdLoadListener;
import com.syrirel.api.AdLoader;
import com.syrirel.api.AdSlotParams;
import com.syrirel.api.MainThreadExecutor;
import com.syrirel.api.SlotParamsFactory;
import com.syrirel.api.SplashAdView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LinguAdSplash extends AdLoader {

    /**
     * Set only when a load returns a non-empty list whose first item is non-null; showAd reads it.
     */
    private List<LinguAdResponse> adData;  // 拉取数据的暂存

    /**
     * loadAd sets DOING; SUCCESS and TIMEOUT are final until the next loadAd.
     */
    private final int WAIT_REQUEST = 0;
    private final int DOING_REQUEST = 1;
    private final int SUCCESS_REQUEST = 2;
    private final int TIMEOUT_REQUEST = 3;
    private int requestStatus = WAIT_REQUEST;  // 当前请求状态

    private int timeout;
    private Timer timer;
    private LinguAdSplashListener mLinguAdSplashListener;
    private SplashAdView mSplashView;

    private LinguAdSplash(Context context, ViewGroup container, LinguAdSplashListener listener,
                          int fetchDelay, View skipContainer, boolean isSplashLimitClickArea) {

        mLinguAdSplashListener = listener;
        timeout = fetchDelay;

        // linguAdLoadListener is a field initializer, and Java runs those before this constructor
        // body, so it is already non-null here.
        setAdListener(linguAdLoadListener);
        mSplashView = new SplashAdView(context, container, listener, skipContainer, isSplashLimitClickArea);
    }

    private AdLoadListener linguAdLoadListener = new AdLoadListener() {
        // An empty list, or one whose first item is null, is reported as onNoAd. Either way the
        // request is claimed as SUCCESS, so a later timer tick posts no onTimeout.
        @Override
        public void onAdLoaded(final List<LinguAdResponse> pAdData) {
            // 请求已结束 则不在执行
            if (finishRequest(SUCCESS_REQUEST) == TIMEOUT_REQUEST) return;

            if (pAdData == null || pAdData.size() == 0 || pAdData.get(0) == null) {
                // 无广告加载
                if (mLinguAdSplashListener != null) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            mLinguAdSplashListener.onNoAd(LinguAdError.ERROR_CODE_NO_AD, "\u672a\u8bf7\u6c42\u5230\u5e7f\u544a");
                        }
                    });
                }
            } else {
                // 加载数据存入
                adData = pAdData;
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mLinguAdSplashListener.onAdLoaded();
                    }
                });
            }
        }

        // A failed load also claims SUCCESS_REQUEST, which here only means the request has ended.
        @Override
        public void onNoAd(final int errorCode, final String errorMsg) {
            // 请求已结束 则不在执行
            if (finishRequest(SUCCESS_REQUEST) == TIMEOUT_REQUEST) return;

            if (mLinguAdSplashListener != null) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mLinguAdSplashListener.onNoAd(errorCode, errorMsg);
                    }
                });
            }
        }
    };

    /**
     * 完成请求
     * @param requestStatus 结束时的状态
     * @return 请求已结束时返回原状态, 否则返回 0
     */
    private synchronized int finishRequest(int requestStatus) {
        // Worked case with timeout 3000: the timer claims TIMEOUT at 3000 ms, then onAdLoaded gets
        // TIMEOUT back and returns. In the opposite order, the timer gets SUCCESS back and posts
        // nothing.
        if (this.requestStatus == SUCCESS_REQUEST || this.requestStatus == TIMEOUT_REQUEST) {
            return this.requestStatus;
        } else {
            if (requestStatus == TIMEOUT_REQUEST) {
                MainThreadExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        mLinguAdSplashListener.onTimeout();
                    }
                });
            }
            // Because the method is synchronized, the check and this write act as one step, so the
            // load callback and the timer thread cannot both claim the request.
            this.requestStatus = requestStatus;
            return WAIT_REQUEST;
        }
    }

    /**
     * 启动请求超时监测
     */
    private void startTimeoutMonitor() {
        // One-shot task after timeout milliseconds, taken from Builder.timeout. Timer.schedule
        // rejects a negative delay with IllegalArgumentException. Each load gets a new Timer,
        // since the task below cancels the Timer once it has run.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finishRequest(TIMEOUT_REQUEST);
                // Cancelling also ends the Timer's thread. A successful load does not cancel the
                // Timer, so this task still runs and finds the request already finished.
                timer.cancel();
            }
        }, timeout);
    }

    @Override
    public AdSlotParams getSlotParams() {
        // slotId, width and height are inherited; build supplies them through setSlotId, setWidth
        // and setHeight.
        return SlotParamsFactory.create(slotId, width, height, AD_TYPE_SPLASH);
    }

    // 发起请求
    @Override
    public void loadAd(Context context) {
        // 防止重复调用
        if (requestStatus == DOING_REQUEST) { return; }

        // A finished request does not block a new call: this resets the state so finishRequest can
        // end the new request, and the timer starts before the base loader requests.
        requestStatus = DOING_REQUEST;
        startTimeoutMonitor();
        super.loadAd(context);
    }

    // 开屏广告显示
    public void showAd() {
        // Call only after onAdLoaded; before that, adData is null.
        mSplashView.showAd(adData.get(0));
    }

    /**
     * Unset fields keep Java defaults, so an unset timeout of 0 runs the timeout task without
     * delay.
     */
    public static class Builder {
        private Context context;
        private ViewGroup adContainer;
        private String slotId;
        private int timeout;
        private int width;
        private int height;
        private View skipView;
        private boolean isSplashLimitClickArea;
        private LinguAdSplashListener linguAdSplashListener;

        public Builder adContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        public LinguAdSplash build() {
            LinguAdSplash splash = new LinguAdSplash(
                    context,
                    adContainer,
                    linguAdSplashListener,
                    timeout,
                    skipView,
                    isSplashLimitClickArea
            );
            splash.setSlotId(slotId);
            splash.setWidth(width);
            splash.setHeight(height);
            return splash;
        }



        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder isSplashLimitClickArea(boolean isSplashLimitClickArea) {
            this.isSplashLimitClickArea = isSplashLimitClickArea;
            return this;
        }

        public Builder listener(LinguAdSplashListener linguAdSplashListener) {
            this.linguAdSplashListener = linguAdSplashListener;
            return this;
        }

        public Builder skipView(View skipView) {
            this.skipView = skipView;
            return this;
        }

        public Builder slotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder timeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }
    }
}
