/*
 * Holds one ad as returned by the loader. It carries identifiers, click, deeplink and download
 * targets, app details, text, media lists, type codes, and three boolean flags that default to
 * false. It implements Serializable so that LinguAdRewardVideo can put it into an Intent extra,
 * and every field must stay serializable for that. Lists are stored and returned as the same
 * references, so changes made through a getter show up in the response.
 */
package com.syrirel.api.ad;

import com.syrirel.api.ad.beans.response.VideoVO;

import java.io.Serializable;
import java.util.List;

public class LinguAdResponse implements Serializable {

	private String id;
	private String reqId;
	private int interactionType;
	private String clickAdUrl;
	private String deeplink;
	private String downloadUrl;
	private String packageName;
	private String appName;
	private String title;
	private String desc;
	private String source;
	private List<VideoVO> videos;
	private List<String> images;
	private List<String> icons;
	private int creativeType;
    private int renderStyle;
    /**
     * Set by LinguAdRewardVideo.showAd on the first show. Once it is true, later showAd calls on
     * the same response report ERROR_CODE_VIDEO_PLAYED instead of starting playback.
     */
    private boolean isVideoPlay = false;

	/**
	 * Copied from LinguVideoOption by LinguAdInterstitial, LinguAdRewardVideo and
	 * LinguAdNativeExpress before showing or building a view. It stays false when no option was
	 * set.
	 */
	private boolean autoPlayMuted = false;

	/**
	 * Defaults to false and changes only through its setter.
	 */
	private boolean reportCoordinatesInteger = false;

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

    /**
     * Returns the stored list itself, which is null if never set.
     */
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

    public String getReqId() {
        return reqId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public List<VideoVO> getVideos() {
        return videos;
    }

	/**
	 * 自动播放 静音 或 非静音
	 */
	public boolean isAutoPlayMuted() {
    	return autoPlayMuted;
	}

	public boolean isReportCoordinatesInteger() {
        return reportCoordinatesInteger;
	}

	public boolean isVideoPlay() {
		return isVideoPlay;
	}

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAutoPlayMuted(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

	public void setClickAdUrl(String clickAdUrl) {
        this.clickAdUrl = clickAdUrl;
    }

	public void setCreativeType(int creativeType) {
        this.creativeType = creativeType;
    }

	public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

	public void setDesc(String desc) {
        this.desc = desc;
    }

	public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

	public void setIcons(List<String> icons) {
        this.icons = icons;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

	public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

	public void setRenderStyle(int renderStyle) {
        this.renderStyle = renderStyle;
    }

	public void setReportCoordinatesInteger(boolean reportCoordinatesInteger) {
        this.reportCoordinatesInteger = reportCoordinatesInteger;
	}

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

	public void setVideoPlay(boolean videoPlay) {
		isVideoPlay = videoPlay;
	}

    public void setVideos(List<VideoVO> videos) {
        this.videos = videos;
    }

}
