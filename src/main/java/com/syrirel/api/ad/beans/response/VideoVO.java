/*
 * Model for a video ad's material, filled from JSON by Gson. Each @SerializedName key matches the
 * field name, so renaming a field keeps the JSON mapping. Getters and setters hand out and store
 * the same List and String references without copying.
 */
package com.syrirel.api.ad.beans.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 视频物料对象模型
 */

public class VideoVO implements Serializable {

    /**
     * The class has an implicit no-arg constructor, so Gson runs the field initializers. This
     * means autoLanding, prefetch and clickAble stay false when their keys are missing from the
     * JSON.
     */
    @SerializedName("autoLanding")
    private boolean autoLanding = false;
    @SerializedName("buttonText")
    private String buttonText;
    /**
     * This is null, not an empty list, when the key is absent. Callers must check for null before
     * iterating.
     */
    @SerializedName("coverUrls")
    private List<String> coverUrls;
    @SerializedName("endHtml")
    private String endHtml;
    @SerializedName("endImgUrls")
    private List<String> endImgUrls;
    @SerializedName("prefetch")
    private boolean prefetch = false;
    /**
     * This is 0 when the key is absent. The code attaches no unit to it.
     */
    @SerializedName("videoDuration")
    private int videoDuration;

    @SerializedName("videoUrl")
    private String videoUrl;

    @SerializedName("clickAble")
    private boolean clickAble = false;

    public String getButtonText() {
        return buttonText;
    }

    public List<String> getCoverUrls() {
        return coverUrls;
    }

    public String getEndHtml() {
        return endHtml;
    }

    public List<String> getEndImgUrls() {
        return endImgUrls;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isAutoLanding() {
        return autoLanding;
    }

    public boolean isClickAble() {
        return clickAble;
    }

    public boolean isPrefetch() {
        return prefetch;
    }

    public void setAutoLanding(boolean autoLanding) {
        this.autoLanding = autoLanding;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setClickAble(boolean clickAble) {
        this.clickAble = clickAble;
    }

    public void setCoverUrls(List<String> coverUrls) {
        this.coverUrls = coverUrls;
    }

    public void setEndHtml(String endHtml) {
        this.endHtml = endHtml;
    }

    public void setEndImgUrls(List<String> endImgUrls) {
        this.endImgUrls = endImgUrls;
    }

    public void setPrefetch(boolean prefetch) {
        this.prefetch = prefetch;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
