package com.syrirel.adlingu;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo2 {
    // mac 地址
    @SerializedName("mac")
    public String mac;

    // imei
    @SerializedName("imei")
    public String imei;

    // oaid
    @SerializedName("oaid")
    public String oaid;

    @SerializedName("deviceId")
    public String deviceId;

    // 操作系统
    @SerializedName("os")
    public String os;

    // imsi
    @SerializedName("imsi")
    public String imsi;

    @SerializedName("model")
    public String model;

    // 手机厂商，
    @SerializedName("vendor")
    public String vendor;

    // OS 版本
    @SerializedName("osVersion")
    public String osVersion;

    // ROM 版本
    @SerializedName("romVersion")
    public String romVersion;

    // 编译时间
    @SerializedName("sysCompilingTime")
    public String sysCompilingTime;

    // 屏幕宽度
    @SerializedName("screenWidth")
    public int screenWidth;

    // 屏幕高
    @SerializedName("screenHeight")
    public int screenHeight;

    // 屏幕密集度
    @SerializedName("density")
    public float density;

    // 屏幕dpi
    @SerializedName("dpi")
    public int dpi;

    // 屏幕ppi
    @SerializedName("ppi")
    public int ppi;

    // 系统语言
    @SerializedName("language")
    public String language;

    // 上网类型
    @SerializedName("net")
    public String net;

    // 横竖屏
    @SerializedName("orientation")
    public int orientation;

    // 额外扩展信息
    @SerializedName("extra")
    public String extra;
}
