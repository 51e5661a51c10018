/*
 * Error codes, each paired with a message, that the ad classes pass together to onNoAd or
 * onAdError; the codes are not declared in numeric order.
 */
package com.syrirel.api.ad;

public interface LinguAdError {
    int ERROR_CODE_DATA_LOAD_ERROR = 1000;
    String ERROR_MSG_DATA_LOAD_ERROR = "数据获取错误";
    int ERROR_CODE_AD_RES_ERROR = 1002;
    String ERROR_MSG_AD_RES_ERROR = "广告资源错误";
    int ERROR_CODE_AD_CONTAINER_NULL = 1001;
    String ERROR_MSG_AD_CONTAINER_NULL = "广告视图不存在";
    int ERROR_CODE_AD_RESPONSE_NULL = 1005;
    String ERROR_MSG_AD_RESPONSE_NULL = "广告内容不存在";
    /**
     * Used by both the banner and the fullscreen video loader when a load yields no usable ad.
     */
    int ERROR_CODE_NO_AD = 1006;
    String ERROR_MSG_NO_AD = "未请求到广告";
    int ERROR_CODE_AD_LOAD_IMAGE = 1003;
    String ERROR_MSG_AD_LOAD_IMAGE = "广告资源图片加载失败";
    int ERROR_CODE_AD_LOAD_VIDEO = 1007;
    String ERROR_MSG_AD_LOAD_VIDEO = "视频资源加载失败";
    /**
     * Reported by LinguAdFullscreenVideo.showAd when the loaded ad has already been shown once.
     */
    int ERROR_CODE_VIDEO_PLAYED = 1008;
    String ERROR_MSG_VIDEO_PLAYED = "视频资源已播放";
}
