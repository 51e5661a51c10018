package com.syrirel.adlingu;

/**
 * One ad network of the media config.
 */
public class AdxConfig {
    /**
     * The same codes as AdPlatform.code.
     */
    public String adxId;   // "adxId": the platform code
    /**
     * A Boolean, so it stays null when the field is absent, unlike the int fields, which become 0.
     */
    public Boolean downloadSwitch;   // "downloadSwitch"
    public String mediaId;   // "mediaId": the network app id
    public String mediaName;   // "mediaName": the network app name or key
    public int compliancePopupSwitch;   // "compliancePopupSwitch"
    public int downloadTipsType;   // "downloadTipsType"

    public String getAdxId() {
        return adxId;
    }

    public void setAdxId(String adxId) {
        this.adxId = adxId;
    }

    public Boolean getDownloadSwitch() {
        return downloadSwitch;
    }

    public void setDownloadSwitch(Boolean downloadSwitch) {
        this.downloadSwitch = downloadSwitch;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public int getCompliancePopupSwitch() {
        return compliancePopupSwitch;
    }

    public void setCompliancePopupSwitch(int compliancePopupSwitch) {
        this.compliancePopupSwitch = compliancePopupSwitch;
    }

    public int getDownloadTipsType() {
        return downloadTipsType;
    }

    public void setDownloadTipsType(int downloadTipsType) {
        this.downloadTipsType = downloadTipsType;
    }
}
