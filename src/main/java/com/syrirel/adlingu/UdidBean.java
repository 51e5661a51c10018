package com.syrirel.adlingu;

/**
 * Mutable holder for the device ids behind the udid: Android ID, IMEI, oaid and the SDK's own
 * random udid. Any field may be null.
 */
public class UdidBean {
    /**
     * Public fields as well as accessors, so callers may use either. Nothing is checked or
     * defaulted, and a field left unset stays null.
     */
    public String androidId;
    public String imei;
    public String oaid;
    public String udid;

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getOaid() {
        return oaid;
    }

    public String getUdid() {
        return udid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }
}
