/*
 * Gson model of location parameters: a GPS type plus longitude and latitude. Fields left unset
 * stay null, and Gson's default settings then omit them from the JSON.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

public class AppParams {

    @SerializedName("gpsType")
    private String gpsType;
    @SerializedName("lng")
    private Double lng;
    @SerializedName("lat")
    private Double lat;

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    @Override
    public String toString() {
        return "AppParams{" +
                "gpsType='" + gpsType + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                '}';
    }
}
