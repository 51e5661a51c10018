/*
 * Plain holder for device attributes, which Gson serializes under the keys given in each
 * SerializedName annotation. The class has setters but no getters. DeviceUtils fills most fields
 * once and caches the object, then refreshes the network type and oaid on each request.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("deviceId")
    private String deviceId; //安卓设备唯一标识（AndroidId）
    @SerializedName("imei")
    private String imei;//IMEI转字符串
    @SerializedName("os")
    private String os;//操作系统
    @SerializedName("osVersion")
    private String osVersion;//操作系统版本
    /**
     * DeviceUtils stores -1 here when the display size cannot be read.
     */
    @SerializedName("screenWidth")
    private int screenWidth;//设备的屏幕宽度，单位为像素
    @SerializedName("screenHeight")
    private int screenHeight;//设备的屏幕长度，单位为像素
    /**
     * DeviceUtils stores -1 here when the display metrics cannot be read.
     */
    @SerializedName("dpi")
    private int dpi;//屏幕密度
    /**
     * Computed by DeviceUtils.getPpi from the screen diagonal, which works back to densityDpi. It
     * holds -1 when that lookup throws.
     */
    @SerializedName("ppi")
    private int ppi;//屏幕像素密度
    @SerializedName("model")
    private String model;//设备型号
    @SerializedName("vendor")
    private String vendor;//设备制造商
    @SerializedName("language")
    private String language;//设备使用的语言
    @SerializedName("mac")
    private String mac;//设备mac地址
    /**
     * DeviceUtils stores 1 for portrait, 2 for any other reported orientation, and 0 when there is
     * no context or reading the configuration fails.
     */
    @SerializedName("orientation")
    private int orientation;//屏幕方向
    /**
     * DeviceUtils.getImsi supplies the fixed text "unknow" when the lookup throws.
     */
    @SerializedName("imsi")
    private String imsi;
    @SerializedName("systemV")
    private String systemV;//厂商系统版本
    /**
     * The version code of the brand's app store package, or -1 when that package cannot be found
     * or looked up.
     */
    @SerializedName("appStoreVersion")
    private int appStoreVersion;//应用市场版本
    /**
     * Milliseconds since boot, including deep sleep. It is captured once, when the cached info is
     * first built, not on each request.
     */
    @SerializedName("elapseTime")
    private long elapseTime;
    /**
     * Stays null until DeviceUtils has received a non-null oaid. getDeviceInfo copies the current
     * value in on every call.
     */
    @SerializedName("oaid")
    private String oaid;

    @SerializedName("net")
    private String net;//网络类型

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setNet(String net) {
        this.net = net;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSystemV(String systemV) {
        this.systemV = systemV;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setAppStoreVersion(int appStoreVersion) {
        this.appStoreVersion = appStoreVersion;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setElapseTime(long elapseTime) {
        this.elapseTime = elapseTime;
    }
}
