package com.syrirel.api;

/**
 * Video play stats a player hands to AdSession; SessionEventTracker sends them with a click, each
 * property filling the macro named beside it.
 */
public class VideoPlayStats {

    /**
     * Every value is an int that stays 0 until set. Nothing checks units or ranges, so a player
     * must fill these in the units the macros expect.
     */
    private int videoTime; // __VIDEO_TIME__
    private int videoBehavior; // __VIDEO_BEHAVIOR__
    private int videoPlayCurrent; // __VIDEO__PLAY_CUR__
    private int videoStartTime; // __VIDEO_START_TIME__
    private int videoEndTime; // __VIDEO_END_TIME__
    private int videoFirstFrame; // __VIDEO_PLAY_FIRSR_FRAME__
    private int videoLastFrame; // __VIDEO_PLAY_LAST_FRAME__
    private int videoScene; // __VIDEO_SCENE__
    private int videoPlayType; // __VIDEO_PLAY_TYPE__
    /**
     * Setters only store values and none is derived from another. A caller must keep related
     * values consistent, such as start, end and current position.
     */
    private int videoStatus; // __VIDEO_STATUS__

    public int getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public int getVideoBehavior() {
        return videoBehavior;
    }

    public void setVideoBehavior(int videoBehavior) {
        this.videoBehavior = videoBehavior;
    }

    public int getVideoPlayCurrent() {
        return videoPlayCurrent;
    }

    public void setVideoPlayCurrent(int videoPlayCurrent) {
        this.videoPlayCurrent = videoPlayCurrent;
    }

    public int getVideoStartTime() {
        return videoStartTime;
    }

    public void setVideoStartTime(int videoStartTime) {
        this.videoStartTime = videoStartTime;
    }

    public int getVideoEndTime() {
        return videoEndTime;
    }

    public void setVideoEndTime(int videoEndTime) {
        this.videoEndTime = videoEndTime;
    }

    public int getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public void setVideoFirstFrame(int videoFirstFrame) {
        this.videoFirstFrame = videoFirstFrame;
    }

    public int getVideoLastFrame() {
        return videoLastFrame;
    }

    public void setVideoLastFrame(int videoLastFrame) {
        this.videoLastFrame = videoLastFrame;
    }

    public int getVideoScene() {
        return videoScene;
    }

    public void setVideoScene(int videoScene) {
        this.videoScene = videoScene;
    }

    public int getVideoPlayType() {
        return videoPlayType;
    }

    public void setVideoPlayType(int videoPlayType) {
        this.videoPlayType = videoPlayType;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
