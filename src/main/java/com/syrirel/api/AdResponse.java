/*
 * Holds the ad server's reply: a provider name, a request id and the ad list. LoadResultTask
 * treats a null list as a failed load.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdResponse {

    @SerializedName("provider")
    private String provider;

    @SerializedName("reqId")
    private String reqId;

    @SerializedName("ads")
    private List<AdInfo> ads;

    public List<AdInfo> getAds() {
        return ads;
    }

    public String getReqId() {
        return reqId;
    }
}
