/*
 * Builds slot parameters in which only slot id, size and ad type vary; creative types, interaction
 * type and position are the same fixed values for every caller.
 */
package com.syrirel.api;

public class SlotParamsFactory {
    public static AdSlotParams create(String slotId, int width, int height, int adType) {
        AdSlotParams params = new AdSlotParams();
        params.setSlotId(slotId);
        params.setAdType(adType);
        params.setAcceptedCreativeTypes(3);
        params.setAcceptedInteractionType(1);
        params.setHeight(height);
        params.setWidth(width);
        params.setPosition(1);
        return params;
    }
}
