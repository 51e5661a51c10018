package com.syrirel.api;

/**
 * Video play stats a player hands to AdSession; SessionEventTracker sends them with a click, each
 * property filling the macro named beside it.
 */
public class PlayerConfig {

    private int startX; // __VIDEO_TIME__
    private int startY; // __VIDEO_BEHAVIOR__
    private int endX; // __VIDEO__PLAY_CUR__
    private int alpha; // __VIDEO_START_TIME__
    private int endY; // __VIDEO_END_TIME__
    private int scaleMode; // __VIDEO_PLAY_FIRSR_FRAME__
    private int loopCount; // __VIDEO_PLAY_LAST_FRAME__
    private int retryLimit; // __VIDEO_SCENE__
    private int scrollX; // __VIDEO_PLAY_TYPE__
    private int scrollY; // __VIDEO_STATUS__

    public int getStartX() {
        return startX;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public int getStartY() {
        return startY;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getEndX() {
        return endX;
    }

    public void setEndX(int endX) {
        this.endX = endX;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getEndY() {
        return endY;
    }

    public void setEndY(int endY) {
        this.endY = endY;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getRetryLimit() {
        return retryLimit;
    }

    public void setRetryLimit(int retryLimit) {
        this.retryLimit = retryLimit;
    }

    public int getScrollX() {
        return scrollX;
    }

    public void setScrollX(int scrollX) {
        this.scrollX = scrollX;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
