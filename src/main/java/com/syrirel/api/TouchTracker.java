/*
 * Records where and when a touch went down and up on a view, in both view-local and screen
 * coordinates, for reading through its getters. The ad views attach one per bound view and store
 * it on the ad session.
 */
package com.syrirel.api;

import android.view.MotionEvent;
import android.view.View;

/**
 * 记录按下与抬起时的触摸坐标和时间
 */
public class TouchTracker implements View.OnTouchListener {

    /**
     * The plain fields come from getX/getY, relative to the view; the raw fields come from
     * getRawX/getRawY, in screen coordinates.
     */
    public double downX;
    public double downY;
    public double upX;
    public double upY;
    public double rawDownX;
    public double rawDownY;
    public double rawUpX;
    public double rawUpY;

    /**
     * Wall-clock milliseconds. Each new gesture overwrites the down and up values.
     */
    public long downTime;
    public long upTime;

    public long getDownTime() {
        return downTime;
    }

    public double getRawDownX() {
        return rawDownX;
    }

    public double getRawDownY() {
        return rawDownY;
    }

    public double getRawUpX() {
        return rawUpX;
    }

    public double getRawUpY() {
        return rawUpY;
    }

    public long getUpTime() {
        return upTime;
    }

    public double getDownX() {
        return downX;
    }

    public double getDownY() {
        return downY;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only down and up are recorded; moves and cancels leave the fields unchanged.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                rawDownX = event.getRawX();
                rawDownY = event.getRawY();
                downTime = System.currentTimeMillis();
                LogUtil.logDebug("LinguAd", String
                        .format("ClickInfo Down %.2f %.2f %.2f %.2f %d", downX, downY, rawDownX, rawDownY, downTime));
                break;

            case MotionEvent.ACTION_UP:
                upX = event.getX();
                upY = event.getY();
                rawUpX = event.getRawX();
                rawUpY = event.getRawY();
                upTime = System.currentTimeMillis();
                LogUtil.logDebug("LinguAd", String
                        .format("ClickInfo Up %.2f %.2f %.2f %.2f %d", upX, upY, rawUpX, rawUpY, upTime));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click listener still runs.
        return false;
    }
}
