/*
 * Wraps an AdConfig2, either parsed from an HTTP response or passed in directly, and indexes its
 * image slot configs by slotId. enabled becomes true only when a non-null config arrives, and
 * isAvailable reads sdkMode only in that case.
 */
package com.syrirel.adlingu;

import java.util.HashMap;

public class AdConfigHolder {
    public boolean enabled = false;
    public AdConfig2 config;
    public HashMap<String, ImageSlotConfig> slotMap = null;

    public boolean isAvailable() {
        if (!enabled) {
            return true;
        }
        // only the lowest three bits of sdkMode are compared
        return (config.sdkMode & 7) == CodeConstants.CODE_ZERO;
    }

    public AdConfigHolder(HttpResponseResult httpResponseResult) {
        config = AdLinguUtils.parseResponse(httpResponseResult, AdConfig2.class);
        if (config != null) {
            buildSlotMap();
            enabled = true;
        }
    }

    public AdConfigHolder(AdConfig2 adConfig) {
        if (adConfig != null) {
            this.config = adConfig;
            buildSlotMap();
            enabled = true;
        }
    }

    /**
     * Leaves slotMap null when there are no slot configs; if a slotId repeats, the later entry
     * replaces the earlier one.
     */
    public final void buildSlotMap() {
        if (config == null || config.slotConfigs == null || config.slotConfigs.size() == 0) {
            return;
        }

        slotMap = new HashMap<>();
        for (ImageSlotConfig slot : config.slotConfigs) {
            slotMap.put(slot.slotId, slot);
        }
    }
}
