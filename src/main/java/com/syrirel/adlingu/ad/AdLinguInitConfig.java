/*
 * Carries the settings that AdLinguSDK.init reads: the required media id, debug logging, switches
 * for location, phone state, Wi-Fi state and OAID use, an optional OAID, and the personalised-ads
 * switch. Instances come from Builder or from direct field writes. The four permission switches
 * and personalisation default to true, debug defaults to false, and mediaId and oaid default to
 * null.
 */
package com.syrirel.adlingu.ad;

/**
 * 初始化参数类，包括媒体id，oaid等
 */
public class AdLinguInitConfig {

    //媒体id 必传项
    public String mediaId;

    //是否是debug模式
    public boolean isDebug;

    //细粒化控制 是否可以请求设备地理位置信息
    public boolean isCanUseLocation = true;

    //细粒化控制 是否可以请求设备的电话状态信息
    public boolean isCanUsePhoneState = true;

    //细粒化控制 是否可以请求设备的wifi状态信息
    public boolean isCanUseWifiState = true;

    //oaid 没有则置空即可
    public String oaid;

    //细粒化控制 是否可以使用oaid
    public boolean isCanUseOaid = true;

    //是否使用个性化,传入true时有个性化广告，传入false时无个性化广告
    public boolean isPersonalized = true;

    public static class Builder {

        /**
         * The builder edits this one config, and build returns it without copying. Setters called
         * after build therefore still change the returned object, and repeated build calls return
         * the same instance.
         */
        public final AdLinguInitConfig adLinguInitConfig;

        public Builder() {
            adLinguInitConfig = new AdLinguInitConfig();
        }

        /**
         * Required: init logs an error and stops when the media id is null or empty.
         */
        public Builder mediaId(String mediaId) {
            adLinguInitConfig.mediaId = mediaId;
            return this;
        }

        public Builder debug(boolean isDebug) {
            adLinguInitConfig.isDebug = isDebug;
            return this;
        }

        public Builder isCanUseLocation(boolean isCanUseLocation) {
            adLinguInitConfig.isCanUseLocation = isCanUseLocation;
            return this;
        }

        public Builder isCanUsePhoneState(boolean isCanUsePhoneState) {
            adLinguInitConfig.isCanUsePhoneState = isCanUsePhoneState;
            return this;
        }

        public Builder isCanUseWifiState(boolean isCanUseWifiState) {
            adLinguInitConfig.isCanUseWifiState = isCanUseWifiState;
            return this;
        }

        public Builder isCanUseOaid(boolean isCanUseOaid) {
            adLinguInitConfig.isCanUseOaid = isCanUseOaid;
            return this;
        }

        public Builder isPersonalized(boolean isPersonalized) {
            adLinguInitConfig.isPersonalized = isPersonalized;
            return this;
        }

        public AdLinguInitConfig build() {
            return adLinguInitConfig;
        }
    }

    public String getMediaId() {
        return mediaId;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isCanUseLocation() {
        return isCanUseLocation;
    }

    public boolean isCanUsePhoneState() {
        return isCanUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return isCanUseWifiState;
    }

    public boolean isCanUseOaid() {
        return isCanUseOaid;
    }

    public boolean isPersonalized() {
        return isPersonalized;
    }

    public String getOaid() {
        return oaid;
    }

    /**
     * The builder has no OAID method, so the OAID is set on the built config here.
     */
    public void setOaid(String oaid) {
        this.oaid = oaid;
    }
}
