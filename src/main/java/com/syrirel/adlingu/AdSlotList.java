package com.syrirel.adlingu;

import java.util.ArrayList;

/**
 * The media config: which ad networks the media uses, with their app ids (ConfigParser names
 * the JSON keys each field is read from).
 */
public class AdSlotList {
    public int status;   // "report"
    public int total;   // "splashThrottle"
    public ArrayList<AdSlotInfo> slots;   // "providerConfigs"

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<AdSlotInfo> getSlots() {
        return slots;
    }

    public void setSlots(ArrayList<AdSlotInfo> slots) {
        this.slots = slots;
    }
}
