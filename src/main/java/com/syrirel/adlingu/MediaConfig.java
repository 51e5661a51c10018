package com.syrirel.adlingu;

import java.util.ArrayList;

/**
 * The media config: which ad networks the media uses, with their app ids (ConfigParser names
 * the JSON keys each field is read from).
 */
public class MediaConfig {
    /**
     * Kept as parsed; nothing in this class checks the range of these ints.
     */
    public int report;   // "report"
    public int splashThrottle;   // "splashThrottle"
    /**
     * Read from "providerConfigs". Stays null when never set.
     */
    public ArrayList<AdxConfig> adxConfigs;   // "providerConfigs"

    public int getReport() {
        return report;
    }

    public void setReport(int report) {
        this.report = report;
    }

    public int getSplashThrottle() {
        return splashThrottle;
    }

    public void setSplashThrottle(int splashThrottle) {
        this.splashThrottle = splashThrottle;
    }

    public ArrayList<AdxConfig> getAdxConfigs() {
        return adxConfigs;
    }

    public void setAdxConfigs(ArrayList<AdxConfig> adxConfigs) {
        this.adxConfigs = adxConfigs;
    }
}
