/*
 * Describes the slot and is serialised by Gson as the "slot" object of a load request, with each
 * field written under its annotated key. getSlotParams in AdLoader subclasses returns an instance.
 * Unset int fields are written as 0, because Gson writes primitive defaults. Only slotId has a
 * getter, and acceptedCreativeTypes is a single int.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

public class AdSlotParams {

    @SerializedName("slotId")
    private String slotId;

    @SerializedName("adType")
    private int adType;
    @SerializedName("acceptedInteractionType")
    private int acceptedInteractionType;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("position")
    private int position;
    @SerializedName("acceptedCreativeTypes")
    private int acceptedCreativeTypes;

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAcceptedInteractionType(int acceptedInteractionType) {
        this.acceptedInteractionType = acceptedInteractionType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setAcceptedCreativeTypes(int acceptedCreativeTypes) {
        this.acceptedCreativeTypes = acceptedCreativeTypes;
    }
}
