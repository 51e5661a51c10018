/*
 * Turns one ad event type into the matching call on an ad session's tracker, packaged as a
 * Runnable so the report can be handed to a thread or executor and run later. The type and session
 * are fixed at construction. When run executes, it returns without reporting if there is no
 * session, no tracker, or the tracker says it is released.
 */
package com.syrirel.api;

public class ActionRunnable implements Runnable {

    /**
     * Each constant has its own case in run. A new constant also needs a case there, or run
     * silently reports nothing for it.
     */
    public enum ActionType {
        SHOW, CLICK, DL_OPEN, DL_FAIL, DOWNLOAD, DOWNLOADED, INSTALL, INSTALLED, STARTED, VIDEO_PLAY, VIDEO_PLAY_25_PERCENT, VIDEO_PLAY_50_PERCENT, VIDEO_PLAY_75_PERCENT,
        VIDEO_COMPLETION, VIDEO_LOADED_SUCCESS, VIDEO_LOADED_FAIL
    }

    /**
     * Both fields are public and non-final, so they can be changed after construction. run reads
     * them only when it executes.
     */
    public ActionType type;
    public AdSession ad;

    public ActionRunnable(ActionType type, AdSession ad) {
        this.type = type;
        this.ad = ad;
    }

    @Override
    public void run() {
        // A runnable queued before its tracker was released reports nothing once it finally runs.
        if (ad == null || ad.getTracker() == null || ad.getTracker().isReleased()) {
            return;
        }

        SessionEventTracker tracker = ad.getTracker();

        // There is no default branch, so a constant without a case falls through and nothing is
        // tracked. A null type throws NullPointerException here.
        switch (type) {
            case SHOW:
                tracker.trackShow();
                break;
            case CLICK:
                tracker.trackClick();
                break;
            case DL_OPEN:
                tracker.trackDeeplinkSuccess();
                break;
            case DL_FAIL:
                tracker.trackDeeplinkFailed();
                break;
            case DOWNLOAD:
                tracker.trackDownload();
                break;
            case DOWNLOADED:
                tracker.trackDownloaded();
                break;
            case INSTALL:
                tracker.trackInstall();
                break;
            case INSTALLED:
                tracker.trackInstalled();
                break;
            case STARTED:
                tracker.trackStarted();
                break;


            case VIDEO_PLAY:
                // 视频开始播放
                tracker.trackVideoPlayStart();
                break;

            case VIDEO_PLAY_25_PERCENT:
                // 视频播放25%
                tracker.trackVideoPlay25Percent();
                break;

            case VIDEO_PLAY_50_PERCENT:
                // 视频播放50%
                tracker.trackVideoPlay50Percent();
                break;

            case VIDEO_PLAY_75_PERCENT:
                // 视频播放75%
                tracker.trackVideoPlay75Percent();
                break;


            case VIDEO_COMPLETION:
                // 视频播放完成
                tracker.trackVideoCompleted();
                break;

            case VIDEO_LOADED_SUCCESS:
                // 视频资源加载结束
                tracker.trackVideoLoadedSuccess();
                break;
            case VIDEO_LOADED_FAIL:
                // 视频资源加载失败
                tracker.trackVideoLoadedFail();
                break;
        }
    }
}
