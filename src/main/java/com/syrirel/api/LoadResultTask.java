/*
 * Hands a parsed reply to its AdLoader. A null reply or a null ad list calls onAdLoadFailed with
 * the raw HTTP response; otherwise onAdLoadSuccess is called.
 */
package com.syrirel.api;

public class LoadResultTask implements Runnable {

    public final LoadCallback loadCallback;
    public final AdResponse adResponse;
    public final ApiResponse apiResponse;

    public LoadResultTask(LoadCallback loadCallback, AdResponse adResponse, ApiResponse apiResponse) {
        this.loadCallback = loadCallback;
        this.adResponse = adResponse;
        this.apiResponse = apiResponse;
    }

    @Override
    public void run() {
        if (adResponse == null) {
            loadCallback.adLoader.onAdLoadFailed(apiResponse);
            return;
        }
        if (adResponse.getAds() != null) {
            loadCallback.adLoader.onAdLoadSuccess(adResponse.getReqId(), adResponse.getAds());
            // An empty list still reaches onAdLoadSuccess but opens no session. Only the first ad
            // gets a session, keyed by request id and ad id.
            if (adResponse.getAds() != null && adResponse.getAds().size() > 0) {
                AdInfo adInfo = adResponse.getAds().get(0);
                AdSessionManager.getInstance().createSession(loadCallback.context, adResponse.getReqId(), adInfo.getId(), adInfo);
            }
        } else {
            loadCallback.adLoader.onAdLoadFailed(apiResponse);
        }
    }
}
