package com.syrirel.adlingu;

/**
 * The outcome labels of the lifecycle events the controllers report.
 */
public enum AdResultStatus {
    AD_REQUEST("request"),
    AD_SUCCESS("success"),
    AD_FAILED("failed");

    /**
     * The lowercase text reported for each outcome.
     */
    public final String label;

    AdResultStatus(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
