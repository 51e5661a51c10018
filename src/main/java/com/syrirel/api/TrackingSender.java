/*
 * Sends a list of tracking events, each by GET or POST as the event specifies, and calls the end
 * listener once every event is counted as a success or a failure. retryCounts records the attempts
 * per event. A failed response calls sendEvent again, which finds one attempt already made and
 * counts a failure instead of resending. Counters are atomic, and checkFinished is synchronized
 * and clears the listener, so the end listener fires once even when callbacks finish together.
 */
package com.syrirel.api;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackingSender {
    public List<TrackingEvent> events;
    public TrackingEndListener endListener;
    public String userAgent;
    public AtomicInteger successCount = new AtomicInteger(0);
    public AtomicInteger failureCount = new AtomicInteger(0);
    public ConcurrentHashMap<TrackingEvent, Integer> retryCounts = new ConcurrentHashMap<>();

    public TrackingSender(List<TrackingEvent> events, String userAgent, TrackingEndListener listener) {
        this.events = events;
        this.userAgent = userAgent;
        this.endListener = listener;
    }

    public interface TrackingEndListener {
        void onTrackingEnd();
    }

    public final void checkFinished() {
        synchronized (this) {
            if (events != null && events.size() == failureCount.get() + successCount.get()) {
                LogUtil.logError("LinguAd", String.format("tracking end (Fail=%d Success=%d)", failureCount.get(), successCount.get()));
                if (endListener != null)
                    endListener.onTrackingEnd();
                // Cleared after firing so that a later checkFinished call cannot notify again.
                endListener = null;
            }
        }
    }

    public final void sendEvent(final TrackingEvent event) {
        Integer count = retryCounts.get(event);
        // Trace: startTracking sets the count to 0, so the first call records 1 and sends. After a
        // failed response the count is 1 and the event is counted as failed. A null count, for an
        // event startTracking did not register, fails at once. Equal events share one entry, so
        // the second of two equal events is failed without being sent.
        if (count == null || count >= 1) {
            LogUtil.logError("LinguAd", String.format("tracking fail (%s)", event.replaceAllMacros().getFirstUrl()));
            failureCount.incrementAndGet();
            checkFinished();
            return;
        }
        retryCounts.put(event, count + 1);
        if (event.isGetRequest())
            HttpUtil.asyncTrackEventByGet(event.replaceAllMacros().getFirstUrl(), userAgent, new EventCallback(event));
        else
            HttpUtil.asyncTrackEventByPost(event.replaceAllMacros().getFirstUrl(), userAgent, event.getContentType(), event.replaceAllMacros().getBody(), new EventCallback(event));
    }

    public class EventCallback implements ResponseListener {
        public TrackingEvent event;

        public EventCallback(TrackingEvent event) {
            this.event = event;
        }

        @Override
        public void onResult(ApiResponse result) {
            if (result.getStatus() != ApiResponse.ResponseStatus.OK) {
                sendEvent(event);
                return;
            }
            successCount.incrementAndGet();
            LogUtil.logInfo("LinguAd", String.format("tracking success (%s)", event.replaceAllMacros().getFirstUrl()));
            checkFinished();
        }
    }

    public void startTracking() {
        // An empty or null list ends at once and leaves the counters as they were.
        if (events == null || events.size() == 0) {
            if (endListener != null)
                endListener.onTrackingEnd();
            return;
        }
        // Resetting the counters and attempt counts lets the same sender be started again.
        successCount.set(0);
        failureCount.set(0);
        retryCounts.clear();
        // 初始化重试次数
        for (TrackingEvent event : events) {
            // Every event needs an entry before any send, since sendEvent treats a missing entry
            // as a failure.
            retryCounts.put(event, 0);
        }
        // 开始发送事件
        for (TrackingEvent event : events) {
            sendEvent(event);
        }
    }
}
