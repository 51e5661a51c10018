/*
 * Banner callbacks that add load and close events to the shared show, click and error callbacks.
 */
package com.syrirel.adlingu.ad;

public interface AdLinguBannerAdListener extends AdLinguBaseListener {

    void onAdLoaded();

    void onAdClose();
}
