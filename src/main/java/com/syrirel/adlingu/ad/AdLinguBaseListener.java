/*
 * Callbacks shared by the ad-type listeners: show, click, and error with an AdLinguError.
 */
package com.syrirel.adlingu.ad;

/**
 * 基础广告回调接口
 */
public interface AdLinguBaseListener {

    void onAdShow();

    void onAdClicked();

    void onError(AdLinguError error);
}
