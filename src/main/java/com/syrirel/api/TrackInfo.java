/*
 * Holds one tracking entry of an ad: an event type code, the URLs to call, and the method, content
 * type and content used to report it. The TRACK_TYPE constants give names to the event codes
 * compared against type.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackInfo {

    /**
     * Codes 1 to 7 cover show, click and the download and install steps. 16 and 17 are deeplink
     * outcomes, 31 to 35 are video progress points, and 39 and 40 are video load results.
     */
    public static int TRACK_TYPE_SHOW = 1;
    public static int TRACK_TYPE_CLICK = 2;
    public static int TRACK_TYPE_DOWNLOAD = 3;
    public static int TRACK_TYPE_DOWNLOADED = 4;
    public static int TRACK_TYPE_INSTALL = 5;
    public static int TRACK_TYPE_INSTALLED = 6;

    public static int TRACK_TYPE_STARTED = 7;

    public static int TRACK_TYPE_DEEPLINK_FAIL = 16;

    public static int TRACK_TYPE_DEEPLINK_SUCCESS = 17;

    public static int TRACK_TYPE_VIDEO_PLAY_START = 31;

    public static int TRACK_TYPE_VIDEO_PLAY_25_PERCENT = 32;

    public static int TRACK_TYPE_VIDEO_PLAY_50_PERCENT = 33;

    public static int TRACK_TYPE_VIDEO_PLAY_75_PERCENT = 34;

    public static int TRACK_TYPE_VIDEO_PLAY_COMPLETED = 35;

    public static int TRACK_TYPE_VIDEO_LOADED_SUCCESS = 39;
    public static int TRACK_TYPE_VIDEO_LOADED_FAIL = 40;

    /**
     * Read from the JSON key "trackType", and 0 when that key is absent.
     */
    @SerializedName("trackType")
    private int type;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("method")
    private String method;

    /**
     * Null when the key is absent from the JSON.
     */
    @SerializedName("urls")
    private List<String> urls;

    @SerializedName("content")
    private String content;

    public void setType(int type) {
        this.type = type;
    }

    public String getContentType() {
        return contentType;
    }

    public String getMethod() {
        return method;
    }

    public int getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
