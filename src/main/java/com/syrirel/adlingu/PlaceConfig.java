package com.syrirel.adlingu;

import java.util.ArrayList;

/**
 * The place config: the slots a place id is filled from, in order.
 */
public class PlaceConfig {
    /**
     * Kept exactly as parsed; no unit or range is checked here.
     */
    public int tolerateTimeout;   // "tolerateTimeout"
    public int autoSwitchInterval;   // "autoSwitchInterval"
    public String info;   // "info": the config id
    /**
     * Read from "requestConfigs". Null when never set; nothing here turns that into an empty list.
     */
    public ArrayList<AdSlotMeta> slots;   // "requestConfigs"

    public int getTolerateTimeout() {
        return tolerateTimeout;
    }

    public void setTolerateTimeout(int tolerateTimeout) {
        this.tolerateTimeout = tolerateTimeout;
    }

    public int getAutoSwitchInterval() {
        return autoSwitchInterval;
    }

    public void setAutoSwitchInterval(int autoSwitchInterval) {
        this.autoSwitchInterval = autoSwitchInterval;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public ArrayList<AdSlotMeta> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<AdSlotMeta> slots) {
        this.slots = slots;
    }
}
