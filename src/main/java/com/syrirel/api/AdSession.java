/*
 * Holds the per-ad state for one request and ad id: the ad info, touch and video statistics, the
 * click-redirect reply and a one-shot flag per tracked event. Each report method checks and sets
 * its flag under the session's lock, then posts the matching ActionRunnable to AdThreadHandler. So
 * each event is posted at most once per session, even with concurrent callers. fetchDownloadUrl
 * resolves the download link for interaction type 6 and stores the reply that getClickId reads.
 */
package com.syrirel.api;

import android.content.Context;

import com.google.gson.Gson;
import com.syrirel.api.ad.LinguAdResponse;

import java.lang.ref.WeakReference;

/**
 * 广告会话
 */
public class AdSession {

    /**
     * A weak reference, so the session does not keep the context alive; get() may return null
     * after the context is collected.
     */
    public WeakReference<Context> contextRef;

    public String requestId;
    public String adId;
    /**
     * Also changed by fetchDownloadUrl, which replaces its click URL with the returned link.
     */
    public AdInfo adInfo;
    /**
     * Built in the constructor around this session. It is marked loaded at once only when ad info
     * is given.
     */
    public SessionEventTracker eventTracker;

    public VideoPlayStats videoPlayStats;
    public TouchTracker touchTracker;

    /**
     * Each flag below guards one report method and is never reset to false once set.
     */
    public boolean shown; // 是否已曝光
    public boolean clicked;
    public boolean downloaded;
    public boolean deeplinkOpened;
    public boolean deeplinkFailed;
    public boolean installed;
    public boolean downloadStarted;
    public boolean installStarted;
    public boolean videoStarted;

    public boolean videoPlayed;
    public boolean videoCompleted;
    public boolean videoLoaded;
    public boolean videoLoadFailed;

    /**
     * Each quarter point has its own flag, so 25, 50 and 75 percent are each posted once, in
     * whatever order they are reached.
     */
    public boolean video25Reported;
    public boolean video50Reported;
    public boolean video75Reported;

    /**
     * Replaced only by an OK reply whose ret is 0; null until then, and read by getClickId.
     */
    public ClickRedirectResponse clickResponse;

    public AdSession(Context context, String requestId, String adId, AdInfo adInfo) {
        this.contextRef = new WeakReference<>(context);
        this.requestId = requestId;
        this.adId = adId;
        this.adInfo = adInfo;

        this.shown = false;
        this.clicked = false;
        this.deeplinkOpened = false;
        this.deeplinkFailed = false;
        this.downloadStarted = false;
        this.downloaded = false;
        this.installStarted = false;
        this.installed = false;

        this.videoStarted = false;
        this.videoPlayed = false;
        this.video25Reported = false;
        this.video50Reported = false;
        this.video75Reported = false;
        this.videoCompleted = false;
        this.videoLoaded = false;
        this.videoLoadFailed = false;

        // With a null adInfo, markLoaded is not called here.
        eventTracker = new SessionEventTracker(this);
        if (adInfo != null) {
            eventTracker.markLoaded();
        }
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public SessionEventTracker getTracker() {
        return eventTracker;
    }

    public VideoPlayStats getVideoPlayStats() {
        return videoPlayStats;
    }

    public void setVideoPlayStats(VideoPlayStats videoPlayStats) {
        this.videoPlayStats = videoPlayStats;
    }

    public TouchTracker getTouchTracker() {
        return touchTracker;
    }

    public void setTouchTracker(TouchTracker touchTracker) {
        this.touchTracker = touchTracker;
    }

    /**
     * Every report method follows this shape. The check and set share one lock, so two concurrent
     * calls post only one CLICK action, and the post itself happens while the lock is held.
     */
    public void reportClick() {
        synchronized (this) {
            if (!clicked) {
                clicked = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.CLICK, this));
            }
        }
    }

    /**
     * Guards the download start via downloadStarted; the finished download has its own flag in
     * reportDownloaded.
     */
    public void reportDownload() {
        synchronized (this) {
            if (!downloadStarted) {
                downloadStarted = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.DOWNLOAD, this));
            }
        }
    }

    /**
     * installStarted guards the install start; reportInstalled uses the separate installed flag.
     */
    public void reportInstall() {
        synchronized (this) {
            if (!installStarted) {
                installStarted = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.INSTALL, this));
            }
        }
    }

    /**
     * Independent of deeplinkFailed, so one session can post both an open and a failure, each
     * once.
     */
    public void reportDeeplinkOpened() {
        synchronized (this) {
            if (!deeplinkOpened) {
                deeplinkOpened = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.DL_OPEN, this));
            }
        }
    }

    public void reportDeeplinkFailed() {
        synchronized (this) {
            if (!deeplinkFailed) {
                deeplinkFailed = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.DL_FAIL, this));
            }
        }
    }

    /**
     * This shown flag belongs to the session and is separate from the shown flag each BaseAdView
     * keeps.
     */
    public void reportShow() {
        synchronized (this) {
            if (!shown) {
                shown = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.SHOW, this));
            }
        }
    }

    public void reportDownloaded() {
        synchronized (this) {
            if (!downloaded) {
                downloaded = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.DOWNLOADED, this));
            }
        }
    }

    public void reportInstalled() {
        synchronized (this) {
            if (!installed) {
                installed = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.INSTALLED, this));
            }
        }
    }

    /**
     * Play start is posted once; completion and the percentage reports use their own flags.
     */
    public void reportVideoPlay() {
        synchronized (this) {
            if (!videoPlayed) {
                videoPlayed = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_PLAY, this));
            }
        }
    }

    /**
     * Load failure and load success have separate flags, so each can be posted once in the same
     * session.
     */
    public void reportVideoLoadFailed() {
        synchronized (this) {
            if (!videoLoadFailed) {
                videoLoadFailed = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_LOADED_FAIL, this));
            }
        }
    }

    public void reportVideoLoaded() {
        synchronized (this) {
            if (!videoLoaded) {
                videoLoaded = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_LOADED_SUCCESS, this));
            }
        }
    }

    /**
     * Not tied to the quarter flags: completion posts even if no percentage report was made.
     */
    public void reportVideoCompletion() {
        synchronized (this) {
            if (!videoCompleted) {
                videoCompleted = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_COMPLETION, this));
            }
        }
    }

    public void reportVideoPlay25Percent() {
        synchronized (this) {
            if (!video25Reported) {
                video25Reported = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_PLAY_25_PERCENT, this));
            }
        }
    }

    public void reportVideoPlay50Percent() {
        synchronized (this) {
            if (!video50Reported) {
                video50Reported = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_PLAY_50_PERCENT, this));
            }
        }
    }

    public void reportVideoPlay75Percent() {
        synchronized (this) {
            if (!video75Reported) {
                video75Reported = true;
                AdThreadHandler.getInstance().post(new ActionRunnable(ActionRunnable.ActionType.VIDEO_PLAY_75_PERCENT, this));
            }
        }
    }

    /**
     * Acts only for interaction type 6 with an ad info present; otherwise run is never called. run is
     * called only after an OK reply. Any exception is logged and run is skipped.
     */
    public void fetchDownloadUrl(final LinguAdResponse response, final Runnable run) {
        if (adInfo == null) {
            return;
        }
        // 6 is the interaction type that InteractionTypeMapper maps to VISIT_DOWNLOAD.
        if (adInfo.getInteractionType() == 6) {
            HttpUtil.asyncGet(adInfo.getClickAdUrl(), SdkParams.userAgentOrDefault(null),
                    new ResponseListener() {
                        @Override
                        public void onResult(final ApiResponse response1) {
                            try {
                                if (ApiResponse.ResponseStatus.OK == response1.getStatus()) {
                                    Gson gson = new Gson();
                                    ClickRedirectResponse r = gson.fromJson(response1.getJson(), ClickRedirectResponse.class);
                                    // A reply with a null or nonzero ret leaves clickResponse as
                                    // it was, so the lines below read whatever reply was stored
                                    // before.
                                    if (r != null && r.getRet() != null && r.getRet() == 0) {
                                        clickResponse = r;
                                    }
                                    // The link is written onto the caller's response, the same
                                    // object that handleDownload later receives through run.
                                    response.setDownloadUrl(clickResponse.getData().getDstlink());
                                    // Overwrites the ad info's click URL, so a later call requests
                                    // the returned link instead of the original one.
                                    adInfo.setClickAdUrl(clickResponse.getData().getDstlink());
                                    // The download may open a dialog, so it starts on the main thread.
                                    MainThreadExecutor.getInstance().execute(run);
                                }
                            } catch (Throwable t) {
                                LogUtil.logError("LinguAd", "获取下载链接失败", t);
                            }
                        }
                    });
        }
    }

    /**
     * Returns null unless a stored reply has both a data object and a click id.
     */
    public String getClickId() {
        if (clickResponse != null && clickResponse.getData() != null && clickResponse.getData().getClickId() != null) {
            return clickResponse.getData().getClickId();
        }
        return null;
    }
}
