/*
 * Error cases the ad types report through onError and onRenderFail, each pairing a numeric code
 * with a Chinese message. Initialisation failure uses -1001, and thread, container, activity,
 * request, fill, source, type, loading, video, expiry and render problems use codes from -2001 to
 * -2112. ERROR_OTHER uses -1. toString joins the code and message as errorCode=..., errorMsg=....
 */
package com.syrirel.adlingu.ad;

public enum  AdLinguError {
    /**
     * Every code in this list is distinct, so a code identifies exactly one constant.
     */
    ERROR_OTHER (-1,""),
    ERROR_INIT_ERR (-1001,"未初始化或初始化失败"),
    ERROR_MAIN_THREAD_ERR (-2001,"必须在主线程获取广告"),
    ERROR_AD_CONTAINER_NULL (-2002,"广告容器不能为空"),
    ERROR_NOACTIVITY (-2003,"Activity为空或者Activity已被释放"),
    ERROR_TIMEOUT (-2100,"请求超时"),
    ERROR_AD_ID_NULL_ERR (-2101,"PlaceId不能为空"),
    ERROR_CONFIG_REQ_FAIL (-2102,"广告配置未加载完成或加载出现错误"),
    ERROR_NOAD (-2103,"无填充"),
    ERROR_ALL_TRIPARTITE_AD_NULL (-2104,"所有三方广告位均没有获取到广告，请查看三方Adapter失败原因"),
    ERROR_SOURCE_UNSUPPORT (-2105,"广告来源不支持"),
    ERROR_PLACE_TYPE_UNSUPPORT (-2106,"广告类型不支持"),
    ERROR_LOAD_ERR (-2107,"内部广告加载错误"),
    ERROR_VIDEO_ERR (-2108,"视频广告播放错误"),
    ERROR_AD_EXPIRED (-2109,"广告内容过期"),
    ERROR_RENDER_ERR (-2110,"广告渲染失败"),
    ERROR_VIDEO_RENDER_ERR (-2111,"视频广告渲染失败"),
    ERROR_VIDEO_AD_INVALID_EXPIRED (-2112,"视频广告失效或已过期");


    /**
     * Both fields are set once by the constructor for each constant and read through the getters.
     */
    public int errorCode;
    public String errorMsg;

    AdLinguError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "errorCode=" + errorCode + ", errorMsg='" + errorMsg;
    }
}
