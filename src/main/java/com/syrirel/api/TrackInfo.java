package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackInfo {

    public static int TRACK_TYPE_1 = 1;
    public static int TRACK_TYPE_2 = 2;
    public static int TRACK_TYPE_3 = 3;
    public static int TRACK_TYPE_4 = 4;
    public static int TRACK_TYPE_5 = 5;
    public static int TRACK_TYPE_6 = 6;

    public static int TRACK_TYPE_7 = 7;

    public static int TRACK_TYPE_16 = 16;

    public static int TRACK_TYPE_17 = 17;

    public static int TRACK_TYPE_31 = 31;

    public static int TRACK_TYPE_32 = 32;

    public static int TRACK_TYPE_33 = 33;

    public static int TRACK_TYPE_34 = 34;

    public static int TRACK_TYPE_35 = 35;

    public static int TRACK_TYPE_39 = 39;
    public static int TRACK_TYPE_40 = 40;

    @SerializedName("trackType")
    private int type;

    @SerializedName("contentType")
    private String contentType;

    @SerializedName("method")
    private String method;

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
