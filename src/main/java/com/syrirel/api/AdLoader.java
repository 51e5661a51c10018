/*
 * Base class for loading ads from the ad server. A subclass supplies the slot parameters; this
 * class builds the JSON body, posts it asynchronously, and routes the reply through LoadCallback
 * and LoadResultTask to onAdLoadSuccess or onAdLoadFailed. Those two methods notify the registered
 * AdLoadListener. slotId, width, height and the listener are public mutable fields, set through
 * the setters before loadAd is called.
 */
package com.syrirel.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrirel.api.ad.BuildConfig;
import com.syrirel.api.ad.LinguAdError;
import com.syrirel.api.ad.LinguAdResponse;

import java.util.List;

public abstract class AdLoader {

    public static final int AD_TYPE_SPLASH = 0;
    public static final int AD_TYPE_BANNER = 1;

    public static final int AD_TYPE_INTERSTITIAL = 2;
    public static final int AD_TYPE_FULL_VIDEO = 3;
    public static final int AD_TYPE_REWARD_VIDEO = 4;

    public static final int AD_TYPE_FEEDS = 5;
    public static final int AD_TYPE_NATIVE_EXPRESS = 6;

    public String slotId;

    public int width;

    public int height;

    public AdLoadListener mAdListener;

    /**
     * A null context, an uninitialised app id or null slot params ends the call quietly; the first
     * is ignored and the other two are only logged, so the listener is never told.
     */
    public void loadAd(final Context context) {
        if (context == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(LinguSdk.getAppId())) {
                LogUtil.logError("LinguAd", "load ad failed, appId is not isInitialized");
                return;
            }

            // The subclass hook; a null result aborts the load.
            final AdSlotParams slotParams = getSlotParams();
            if (slotParams == null) {
                LogUtil.logError("LinguAd", "load ad failed, request params is null");
                return;
            }
            Gson gson = new Gson();
            final JsonObject jsonObject = new JsonObject();
            jsonObject.add("appInfo", gson.toJsonTree(LinguSdk.getAppInfo()));
            jsonObject.add("device", gson.toJsonTree(DeviceUtils.getDeviceInfo(context)));
            jsonObject.add("slot", gson.toJsonTree(slotParams));

            // This fills SdkParams from the context before the request id, timestamp and user
            // agent below are read from it.
            SdkParams.populateParams(context);

            RequestParams params = new RequestParams();
            params.addParam("reqId", SdkParams.randomId());
            params.addParam("reqTs", SdkParams.currentTimeMillis());
            final String userAgent = SdkParams.userAgentOrDefault(null);

            // The system property adlingu.server points the requests at another server.
            HttpUtil.asyncPost(System.getProperty("adlingu.server", BuildConfig.NX_AD_SERVER) + BuildConfig.NX_LOAD_AD_ACTION,
                    userAgent,
                    params,
                    jsonObject, new LoadCallback(this, context, slotParams));
        } catch (Throwable e) {
            // Throwable is caught, so any failure while building or posting the request is logged
            // and never reaches the caller or the listener.
            LogUtil.logError("LinguAd", "LinguAd SDK failed to load ad = " + e.toString());
        }
    }

    public abstract AdSlotParams getSlotParams();

    /**
     * Called from LoadResultTask when there is no parsed response or no ad list. Any exception
     * thrown by the listener is caught and logged.
     */
    final void onAdLoadFailed(ApiResponse response) {
        try {
            if (mAdListener != null) {
                // With a null response, both code and message fall back to the data-load error
                // constants. Otherwise the HTTP code is used, and the message is the error's
                // toString, or the constant if there is no error: a 500 reply without an error
                // gives code 500 with the data-load message.
                int code = response != null ? response.getHttpCode() : LinguAdError.ERROR_CODE_DATA_LOAD_ERROR;
                String msg = (response != null && response.getError() != null) ? response.getError().toString() : LinguAdError.ERROR_MSG_DATA_LOAD_ERROR;
                mAdListener.onNoAd(code, msg);
            }
        } catch (Throwable e) {
            LogUtil.logError("LinguAd", "LinguAd onAdLoadFailed callback failed = " + e.toString());
        }
    }

    /**
     * Converts the AdInfo list into LinguAdResponse objects tied to reqId. This also runs for an
     * empty list, because LoadResultTask only checks for null.
     */
    final void onAdLoadSuccess(String reqId, List<AdInfo> ads) {
        if (mAdListener != null) {
            List<LinguAdResponse> adResponses = AdResponseConverter.convert(reqId, ads);
            mAdListener.onAdLoaded(adResponses);
        }
    }

    public void setAdListener(AdLoadListener adListener) {
        mAdListener = adListener;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
