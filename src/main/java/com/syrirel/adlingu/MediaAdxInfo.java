package com.syrirel.adlingu;

/**
 * Mutable holder for one adx entry: name, app id, slot id and a free-form extra string. Any field
 * may be null.
 */
public class MediaAdxInfo {
    public String adxName;
    public String appId;
    public String slotId;
    public String extra;

    public String getAdxName() {
        return adxName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotId() {
        return slotId;
    }

    public String getExtra() {
        return extra;
    }

    public void setAdxName(String adxName) {
        this.adxName = adxName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
