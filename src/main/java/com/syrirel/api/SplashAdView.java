/*
 * Splash ad view that adds a bottom click hint in full-screen mode and, when no custom view is
 * given, a skip button with a 5-second countdown onto the base view's content layout. The
 * countdown ticks every second on AdThreadHandler; each tick posts a label update and onAdTick to
 * the skip view, and reaching zero posts onTimeOver. Tapping skip cancels the countdown and calls
 * onAdSkip. With a custom view there is no skip button or timer, and timeOver and updateTick are
 * then never reached because nothing starts a countdown.
 */
package com.syrirel.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.syrirel.api.ad.LinguAdSplashListener;
import com.syrirel.api.ad.R;

/**
 * 开屏广告视图，负责点击提示、跳过按钮与倒计时
 */

public class SplashAdView extends BaseAdView {

    public LinguAdSplashListener listener;
    //全屏时底部的点击提示
    public TextView clickHint;

    public TextView skipView;

    public CountDown timer;

    public boolean pending = false;

    public SplashAdView(Context context,
                        ViewGroup parentView,
                        LinguAdSplashListener listener,
                        View customView,
                        boolean isFullScreen) {
        super(isFullScreen, context, parentView, listener);
        this.listener = listener;
        //创建全屏自定义View
        if (isFullScreen) {
            this.clickHint = new TextView(context);
        }
        //未传入customView，创建自定义View
        if (customView == null) {
            this.skipView = new TextView(context);
            // 5000 ms at 1000 ms steps shows 5, 4, 3, 2, 1 seconds, then the tick at 0 ends the
            // countdown.
            timer = new CountDown(5 * 1000, 1000);
        }


    }

    @Override
    public void renderCreative() {
        try {
            // Without a parent or context no views are added and the countdown never starts.
            if (parentView == null) {
                return;
            }
            if (getContext() == null) {
                return;
            }
            //全屏
            if (clickHint != null) {
                clickHint.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.splash_click_btn_bg));
                clickHint.setGravity(Gravity.CENTER);
                clickHint.setText("点击跳转到详情或第三方应用");
                clickHint.setTextColor(Color.parseColor("#FFFFFF"));
                RelativeLayout.LayoutParams clickHintParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                clickHintParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                clickHintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//底部居中
                clickHintParams.setMargins(DensityUtil.dpToPx(getContext(), 50), 0, DensityUtil.dpToPx(getContext(), 50), DensityUtil.dpToPx(getContext(), 50));
                this.contentLayout.addView(clickHint, clickHintParams);
                bindClickListeners(clickHint);

            }

            //跳过按钮
            if (skipView != null) {
                skipView.setText("跳过");
                skipView.setTextColor(Color.parseColor("#FFFFFF"));
                skipView.setGravity(Gravity.CENTER);
                skipView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.splash_skip_bg));
                //点击事件
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelled before skip so no later tick updates the label or fires
                        // onTimeOver after the ad was skipped.
                        timer.cancel();
                        skip();
                    }
                });

                RelativeLayout.LayoutParams skipViewParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                skipViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                skipViewParams.topMargin = DensityUtil.dpToPx(getContext(), 16);
                skipViewParams.rightMargin = DensityUtil.dpToPx(getContext(), 16);
                // The skip view is added before the countdown starts so the first label update has
                // a view to post to.
                contentLayout.addView(skipView, skipViewParams);
                //开始倒计时
                timer.start();
            }
        } catch (Throwable t) {
            LogUtil.logError("LinguAd", "LinguSplashAdView add CustomView failed", t);
        }
    }

    /**
     * 倒计时结束
     */
    public final void timeOver() {
        // Posting through the view moves the callback from the AdThreadHandler thread onto the UI
        // thread.
        skipView.post(new Runnable() {
            @Override
            public void run() {
                listener.onTimeOver();
            }
        });
    }

    /**
     * 跳过
     */
    public final void skip() {
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    /**
     * @param remainingTime (ms)
     */
    public final void updateTick(final int remainingTime) {
        skipView.post(new Runnable() {
            @Override
            public void run() {
                // Whole seconds by integer division: 5000 shows "跳过 5秒", 1000 shows "跳过 1秒".
                skipView.setText(String.format("跳过 %d秒", remainingTime / 1000));
                // Receives the remaining time in milliseconds and is never called with 0, since
                // the zero tick goes to timeOver.
                if (remainingTime > 0 && listener != null) {
                    listener.onAdTick(remainingTime);
                }
            }
        });
    }


    /**
     * Self-rescheduling countdown guarded by synchronized methods; after cancel, a tick already
     * scheduled still runs but does nothing because the state is no longer 1.
     */
    public class CountDown {
        public int millisLeft;
        public int interval;
        public int state;  // 0: waiting, 1: ticking, 2: canceled

        public CountDown(int millisInFuture, int interval) {
            this.millisLeft = millisInFuture;
            this.interval = interval;
            this.state = 0;
        }

        public synchronized void cancel() {
            this.state = 2;
        }

        public synchronized void tick() {
            if (this.state == 1) {
                // Only an exact 0 ends the countdown, so the starting time must be a multiple of
                // the interval, as 5000 and 1000 are.
                if (this.millisLeft == 0) {
                    timeOver();
                } else {
                    updateTick(this.millisLeft);
                    this.millisLeft -= this.interval;
                    // Each tick schedules the next one interval later: ticks at 5000 down to 1000
                    // update the label, and the sixth tick, at 0, calls timeOver.
                    AdThreadHandler.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tick();
                        }
                    }, this.interval);
                }
            }
        }

        public synchronized void start() {
            // Starts only from the waiting state, so a second start is ignored and a cancelled
            // countdown cannot restart.
            if (this.state == 0) {
                this.state = 1;
                tick();
            }
        }
    }
}
