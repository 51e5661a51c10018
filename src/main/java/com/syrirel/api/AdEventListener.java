package com.syrirel.api;

/**
 * Events every shown ad reports; the public listeners of each ad type extend it.
 */
public interface AdEventListener {

    void onAdClicked();

    void onAdExposure();

    /**
     * Failure of a shown ad, with a numeric code and a message.
     */
    void onAdError(int code, String msg);
}
