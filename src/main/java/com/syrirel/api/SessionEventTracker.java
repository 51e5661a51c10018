/*
 * Reports tracking events for one ad session while keeping the order load, show, click. Show is
 * reported only from LOADED, click only from SHOW, and the post-click events (started, deeplink,
 * download, install) only in CLICK; video events need just a session. Each report looks up the
 * ad's tracking URLs for the event type, builds one TrackingEvent per URL stamped with the current
 * time, and gives the list to a new TrackingSender. Every public track method checks for a session
 * first; trackEvent itself does not.
 */
package com.syrirel.api;

import java.util.LinkedList;
import java.util.List;

/**
 * 广告追踪监听类
 * 按广告状态（加载、展示、点击）上报各类追踪事件，回调可以为空。
 */

public class SessionEventTracker{

    /**
     * Moves NOT_LOADED, then LOADED through markLoaded, then SHOW through trackShow, then CLICK
     * through trackClick; nothing moves it back.
     */
    public State state = State.NOT_LOADED;

    public enum State {NOT_LOADED, LOADED, SHOW, CLICK}

    public AdSession session;

    public SessionEventTracker(AdSession session) {
        this.session = session;
    }

    public boolean isNotLoaded() {
        return this.state == State.NOT_LOADED;
    }

    public void markLoaded() {
        this.state = State.LOADED;
    }

    /**
     * A tracker without a session has nothing left to report.
     */
    public boolean isReleased() {
        return this.session == null;
    }

    public void trackShow() {
        // Requiring LOADED and then moving to SHOW makes repeated calls report the show once.
        if (this.session != null && this.state == State.LOADED) {
            this.trackEvent(TrackingEvent.EventType.SHOW, null);
            this.state = State.SHOW;
        }
    }

    /**
     * Needs a non-null session, which every caller here checks first. With no matching URLs an
     * empty list is still handed to a new sender.
     */
    public void trackEvent(TrackingEvent.EventType eventType, TrackingSender.TrackingEndListener listener) {
        final AdInfo adInfo = this.session.getAdInfo();
        List<TrackingEvent> trackingEvents = new LinkedList<>();
        List<TrackInfo> urls = TrackingEvent.filterByEvent(eventType, adInfo);
        if (urls != null) {
            for (TrackInfo trackInfo : urls) {
                long currentTime = System.currentTimeMillis();
                // The same timestamp fills all three time fields of the event.
                trackingEvents.add(new TrackingEvent(eventType, trackInfo, currentTime, currentTime, currentTime));
            }
        }
        TrackingSender sender = new TrackingSender(
                trackingEvents,
                SdkParams.userAgentOrDefault(null),
                listener
        );
        sender.startTracking();
    }

    public void trackVideoLoadedSuccess() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_LOADED_SUCCESS, null);
    }

    public void trackVideoLoadedFail() {
        if (this.session != null) {
            this.trackEvent(TrackingEvent.EventType.VIDEO_LOADED_FAIL, null);
        }
    }

    public void trackVideoPlayStart() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_PLAY_START, null);
    }

    public void trackVideoPlay25Percent() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_PLAY_25_PERCENT, null);
    }

    public void trackVideoPlay50Percent() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_PLAY_50_PERCENT, null);
    }

    public void trackVideoPlay75Percent() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_PLAY_75_PERCENT, null);
    }

    public void trackVideoCompleted() {
        if (this.session == null) {
            return;
        }
        this.trackEvent(TrackingEvent.EventType.VIDEO_PLAY_COMPLETED, null);
    }

    public void trackStarted() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.STARTED, null);
        }
    }

    /**
     * Builds one click event per click URL. Without a TouchTracker, coordinates stay -999 and both
     * times are now; with VideoPlayStats the event also carries the video fields. The state moves
     * to CLICK even when there are no URLs, enabling the post-click events, and a second click is
     * ignored.
     */
    public void trackClick() {
        if (this.session != null && this.state == State.SHOW) {
            AdInfo adInfo = this.session.getAdInfo();
            List<TrackingEvent> trackingEvents = new LinkedList<>();
            List<TrackInfo> urls = TrackingEvent.filterByEvent(TrackingEvent.EventType.CLICK, adInfo);
            TouchTracker touchTracker = this.session.getTouchTracker();
            VideoPlayStats playStats = this.session.getVideoPlayStats();
            if(urls != null) {
                for (TrackInfo url : urls) {
                    // -999 is the value sent when no touch was recorded.
                    double downX = -999, downY = -999, upX = -999, upY = -999;
                    double rawDownX = -999, rawDownY = -999, rawUpX = -999, rawUpY = -999;
                    long upTime = System.currentTimeMillis();
                    long downTime = upTime;
                    if(touchTracker != null) {
                        downX = touchTracker.getDownX();
                        downY = touchTracker.getDownY();
                        upX = touchTracker.getUpX();
                        upY = touchTracker.getUpY();
                        rawDownX = touchTracker.getRawDownX();
                        rawDownY = touchTracker.getRawDownY();
                        rawUpX = touchTracker.getRawUpX();
                        rawUpY = touchTracker.getRawUpY();
                        upTime = touchTracker.getUpTime();
                        downTime = touchTracker.getDownTime();
                    }
                    if(playStats != null){
                        trackingEvents.add(new TrackingEvent(
                                TrackingEvent.EventType.CLICK,
                                url,
                                upX,
                                upY,
                                downX,
                                downY,
                                rawUpX,
                                rawUpY,
                                rawDownX,
                                rawDownY,
                                this.session.getClickId(),
                                upTime,
                                downTime,
                                upTime,
                                playStats.getVideoTime(),
                                playStats.getVideoBehavior(),
                                playStats.getVideoPlayCurrent(),
                                playStats.getVideoStartTime(),
                                playStats.getVideoEndTime(),
                                playStats.getVideoFirstFrame(),
                                playStats.getVideoLastFrame(),
                                playStats.getVideoScene(),
                                playStats.getVideoPlayType(),
                                playStats.getVideoStatus(),
                                adInfo.isReportCoordinatesInteger()
                        ));
                    }else{
                        trackingEvents.add(new TrackingEvent(
                                TrackingEvent.EventType.CLICK,
                                url,
                                upX,
                                upY,
                                downX,
                                downY,
                                rawUpX,
                                rawUpY,
                                rawDownX,
                                rawDownY,
                                this.session.getClickId(),
                                upTime,
                                downTime,
                                upTime,
                                adInfo.isReportCoordinatesInteger()
                        ));
                    }
                }
            }
            TrackingSender sender = new TrackingSender(
                    trackingEvents,
                    SdkParams.userAgentOrDefault(null),
                    null
            );
            sender.startTracking();
            // Set after sending, so this block runs once per session.
            this.state = State.CLICK;
        }
    }

    public void trackDeeplinkSuccess() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.DEEPLINK_SUCCESS, null);
        }
    }

    public void trackDeeplinkFailed() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.DEEPLINK_FAIL, null);
        }
    }

    public void trackDownload() {
        // Post-click events leave the state unchanged, so each can be reported more than once.
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.DOWNLOAD, null);
        }
    }

    public void trackDownloaded() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.DOWNLOADED, null);
        }
    }

    public void trackInstall() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.INSTALL, null);
        }
    }

    public void trackInstalled() {
        if (this.session != null && this.state == State.CLICK) {
            this.trackEvent(TrackingEvent.EventType.INSTALLED, null);
        }
    }

}
