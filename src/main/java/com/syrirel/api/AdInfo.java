/*
 * Holds one ad as returned by the ad server: its texts, app details, creative media, click targets
 * and tracking entries. Gson fills the fields from the JSON keys named in the SerializedName
 * annotations. Outside code can only read the fields, except the click URL, which has a setter.
 * LoadResultTask passes the first ad of a response, together with its id, when it creates an ad
 * session.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;
import com.syrirel.api.ad.beans.response.VideoVO;

import java.util.List;

public class AdInfo {

    /**
     * The JSON key is "adId", although the Java field is called id.
     */
    @SerializedName("adId")
    private String id;

    @SerializedName("source")
    private String source;

    @SerializedName("userAgent")
    private String userAgent;

    @SerializedName("appName")
    private String appName;

    @SerializedName("packageName")
    private String packageName;

    /**
     * The int fields stay 0 when their key is missing from the JSON.
     */
    @SerializedName("renderStyle")
    private int renderStyle;

    @SerializedName("interactionType")
    private int interactionType;

    @SerializedName("creativeType")
    private int creativeType;

    @SerializedName("title")
    private String title;

    @SerializedName("desc")
    private String desc;

    @SerializedName("deeplink")
    private String deeplink;

    @SerializedName("downloadUrl")
    private String downloadUrl;

    @SerializedName("clickAdUrl")
    private String clickAdUrl;

    /**
     * The lists have no initialisers, so each stays null when its key is absent.
     */
    @SerializedName("icons")
    private List<String> icons;

    @SerializedName("images")
    private List<String> images;

    @SerializedName("videos")
    private List<VideoVO> videos;

    /**
     * Each entry pairs an event type code with a method, a content type, content and URLs; the
     * codes are listed in TrackInfo.
     */
    @SerializedName("trackUrls")
    private List<TrackInfo> trackUrls;

    /**
     * This is false when the key is absent.
     */
    @SerializedName("reportCoordinatesInteger")
    private boolean reportCoordinatesInteger;

    public String getAppName() {
        return appName;
    }

    public String getClickAdUrl() {
        return clickAdUrl;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public List<String> getIcons() {
        return icons;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getRenderStyle() {
        return renderStyle;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public List<TrackInfo> getTrackUrls() {
        return trackUrls;
    }

    public List<VideoVO> getVideos() {
        return videos;
    }

    public boolean isReportCoordinatesInteger() {
        return reportCoordinatesInteger;
    }

    /**
     * The only setter, so the click URL can be replaced after parsing while every other field
     * keeps its parsed value.
     */
    public void setClickAdUrl(String url) {
        this.clickAdUrl = url;
    }
}
