package com.syrirel.adlingu;

/**
 * One ad network of the media config.
 */
public class AdSlotInfo {
    public String slotId;   // "adxId": the platform code
    public Boolean enabled;   // "downloadSwitch"
    public String adType;   // "mediaId": the network app id
    public String slotTag;   // "mediaName": the network app name or key
    public int width;   // "compliancePopupSwitch"
    public int height;   // "downloadTipsType"

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public Boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getSlotTag() {
        return slotTag;
    }

    public void setSlotTag(String slotTag) {
        this.slotTag = slotTag;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
