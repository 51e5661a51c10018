package com.syrirel.adlingu;

/**
 * One slot of a place config.
 */
public class AdSlotMeta {
    public String placeId;   // "placeId": the network slot id
    /**
     * AdPlatform.fromCode matches this code. An unknown code is not skipped by the loader's init
     * check.
     */
    public String source;   // "source": the platform code
    /**
     * A timeout of 0 or less means the loader waits for the network with no timeout of its own.
     */
    public int timeout;   // "timeout" in ms
    public int splashLimitClickArea;   // "splashLimitClickArea"
    public int autoSwitchInterval;   // "autoSwitchInterval"

    public String getPlaceId() {
        return placeId;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSplashLimitClickArea() {
        return splashLimitClickArea;
    }

    public void setSplashLimitClickArea(int splashLimitClickArea) {
        this.splashLimitClickArea = splashLimitClickArea;
    }

    public int getAutoSwitchInterval() {
        return autoSwitchInterval;
    }

    public void setAutoSwitchInterval(int autoSwitchInterval) {
        this.autoSwitchInterval = autoSwitchInterval;
    }
}
