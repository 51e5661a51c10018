package com.syrirel.adlingu;

import com.syrirel.adlingu.library.utils.LogUtils;
import com.syrirel.api.ApiResponse;

/**
 * The controllers' event reports: debug events go to the log; load, loaded, show and click go to
 * the server's /ad/event, errors to /v1/report.
 */
public class AdEventReporter {
    /**
     * These numbers are sent as the event type in sendAdEvent; renumbering them changes what the
     * server receives.
     */
    public static final int EVENT_LOAD = 1;
    public static final int EVENT_LOADED = 2;
    public static final int EVENT_SHOW = 3;
    public static final int EVENT_CLICK = 4;

    /**
     * Server responses are discarded, so reports are never retried and their failures go unseen.
     */
    private static final JsonResponseCallback IGNORE = new JsonResponseCallback() {
        @Override
        public void onJsonResponse(ApiResponse response) {
        }
    };

    public static void logDebug(String phase, String msg) {
        LogUtils.d("AdLinguSDK", phase, ": ", msg);
    }

    public static void logDebugEvent(String placeId, String adxId, int adType, String phase, String msg) {
        LogUtils.d("AdLinguSDK", placeId, " ", adxId, " ", adType, " ", phase, ": ", msg);
    }

    public static void logError(String placeId, String adxId, int adType, String phase, String status, String msg) {
        LogUtils.e("AdLinguSDK", placeId, " ", adxId, " ", adType, " ", phase, " ", status, ": ", msg);
        // Errors go both to the log and to the server.
        ApiClient.getInstance().sendReport("AdLinguSDK", 1, placeId, adxId, adType, phase, status, msg, IGNORE);
    }

    public static void reportLoad(String placeId, String adxId, String configId, String adxMediaId, String adxSlotId) {
        ApiClient.getInstance().sendAdEvent(EVENT_LOAD, placeId, adxId, configId, adxMediaId, adxSlotId, IGNORE);
    }

    public static void reportLoaded(String placeId, String adxId, String configId, String adxMediaId, String adxSlotId) {
        ApiClient.getInstance().sendAdEvent(EVENT_LOADED, placeId, adxId, configId, adxMediaId, adxSlotId, IGNORE);
    }

    public static void reportShow(String placeId, String adxId, String configId, String adxMediaId, String adxSlotId) {
        ApiClient.getInstance().sendAdEvent(EVENT_SHOW, placeId, adxId, configId, adxMediaId, adxSlotId, IGNORE);
    }

    public static void reportClick(String placeId, String adxId, String configId, String adxMediaId, String adxSlotId) {
        ApiClient.getInstance().sendAdEvent(EVENT_CLICK, placeId, adxId, configId, adxMediaId, adxSlotId, IGNORE);
    }
}
