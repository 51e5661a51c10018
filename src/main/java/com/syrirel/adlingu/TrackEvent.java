/*
 * Builds tracking requests for ad events and fills in their URL macros. The static helpers pick an
 * ad's tracking entries by numeric type and split each entry into single-URL copies. A TrackEvent
 * then wraps one such copy together with timing, touch and click data. applyMacros writes that
 * data into the copy's first URL and its content. Callers must set the coordinate fields before
 * calling applyMacros, since they default to zero.
 */
package com.syrirel.adlingu;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackEvent {

    /**
     * Request whose first URL and content applyMacros rewrites in place; its url list must hold at
     * least one entry.
     */
    public TrackingRequest ad;
    public long timestamp;
    /**
     * Touch coordinates used by the click macros; they stay 0.0 unless the caller assigns them.
     */
    public double downX;
    public double downY;
    public double upX;
    public double upY;
    public long startTime;
    public long endTime;
    public String clickId;
    public ModeType source;

    public String getUrl(){
        // Only the first URL is returned; an empty list throws IndexOutOfBoundsException.
        return ad.urls.get(0);
    }

    public enum EventType {
        SHOW,
        CLICK,
        DOWNLOAD,
        DOWNLOADED,
        INSTALL,
        INSTALLED,
        STARTED,
        DEEPLINK_FAIL,
        DEEPLINK_SUCCESS,
    };

    public static List<TrackingRequest> getTrackUrlsOfType(int type, AdCreative2 ad) {
        // A type of -1 means the event had no mapping, so the result is null, the same as for an
        // ad without tracking entries; callers must tell null apart from an empty list.
        if (type == -1) {
            return null;
        }
        if (ad.trackUrls != null) {
            List<TrackingRequest> trackings = new ArrayList<>();
            for(final TrackingRequest tn: ad.trackUrls) {

                if (tn.type == type) {
                    // Entries of other types, and entries with null or empty URL lists, are
                    // skipped, so a non-null but empty list can come back.
                    if (tn.urls != null && tn.urls.size() > 0) {

                        // one copy of the request per url
                        for (final String u : tn.urls) {
                            // Example: an entry of type 2 with urls [a, b] yields two requests,
                            // one holding [a] and one holding [b], both sharing method, content
                            // type and content.
                            TrackingRequest eu = new TrackingRequest();

                            eu.type = tn.type;
                            eu.method = tn.method;
                            eu.contentType = tn.contentType;
                            eu.content = tn.content;
                            // Each copy gets its own new list, so setting index 0 in applyMacros
                            // changes only that copy's URL.
                            List<String> newUrl = new ArrayList<>();
                            newUrl.add(u);
                            eu.urls = newUrl;
                            trackings.add(eu);
                        }
                    }
                }
            }
            return trackings;
        }
        return null;
    }

    public static List<TrackingRequest> getTrackUrlsOfEvent(EventType event, AdCreative2 ad) {
        // Stays -1 only if no case matches, which getTrackUrlsOfType turns into null.
        int checkType = -1;
        switch (event) {
            case SHOW:  checkType = 1; break;
            case CLICK: checkType = 2; break;
            case DOWNLOAD: checkType = 3; break;
            case DOWNLOADED: checkType = 4; break;
            case INSTALL: checkType = 5; break;
            case INSTALLED: checkType = 6; break;
            case STARTED: checkType = 7; break;
            // The deeplink events map to 16 and 17 rather than 8 and 9, so these codes must match
            // the type numbers stored in the ad's tracking entries.
            case DEEPLINK_FAIL: checkType = 16; break;
            case DEEPLINK_SUCCESS: checkType = 17; break;
            default:
                break;
        }
        return getTrackUrlsOfType(checkType, ad);
    }

    public TrackEvent(EventType eventType, TrackingRequest ad, long when, long start, long end, ModeType source) {
        this.ad = ad;
        this.timestamp = when;
        this.startTime = start;
        this.endTime = end;
        this.source = source;
    }

    public TrackEvent(EventType eventType, TrackingRequest ad, long when, long start, long end, String clickId, ModeType source) {
        this(eventType, ad, when, start, end, source);
        this.clickId = clickId;
    }

    public String replaceClickMacros(String source) {
        String url = source;
        // Coordinates are written with three decimals in the default locale; for example, downX
        // 12.5 gives 12.500.
        url = url.replace("__DOWN_X__", String.format("%.3f", downX));
        url = url.replace("__DOWN_Y__", String.format("%.3f", downY));
        url = url.replace("__UP_X__", String.format("%.3f", upX));
        url = url.replace("__UP_Y__", String.format("%.3f", upY));
        // The offset macros take the up coordinates, the same values that __UP_X__ and __UP_Y__
        // receive.
        url = url.replace("__OFFSET_X__", String.format("%.3f", upX));
        url = url.replace("__OFFSET_Y__", String.format("%.3f", upY));
        // A null clickId is written as the text null.
        url = url.replace("__CLICK_ID__", String.format("%s", clickId));
        return url;
    }

    public TrackEvent applyMacros() {
        // Click macros are filled before time macros in both the URL and the content; content is
        // changed only when it is non-null.
        this.ad.urls.set(0, replaceClickMacros(this.ad.urls.get(0)));
        if( this.ad.content != null )
            this.ad.content = replaceClickMacros(this.ad.content);
        this.ad.urls.set(0, replaceTimeMacros(this.ad.urls.get(0)));
        if( this.ad.content != null )
            this.ad.content = replaceTimeMacros(this.ad.content);
        // The act parameter is added after the macros, and only for URLs starting with the fixed
        // platform prefix; it is joined with &, and source must be non-null on this path.
        String url = this.ad.urls.get(0);
        if(!TextUtils.isEmpty(url)){
            if(url.startsWith("http://api.op.ad.syrirel.com/")){
                url += "&act="+this.source.name();
                this.ad.urls.set(0,url);
            }
        }

        return this;
    }

    public String replaceTimeMacros(String source) {
        String url = source;
        // __TS__ takes timestamp, while the start and end macros take startTime and endTime as
        // plain decimal numbers.
        url = url.replace("__TS__", ""+timestamp);
        url = url.replace("__EVENT_TIME_START__", String.format("%d", startTime));
        url = url.replace("__EVENT_TIME_END__", String.format("%d", endTime));
        return url;
    }
}
