/*
 * Holds string request parameters, renders them as a URL query string and travels in a Parcel by
 * serializing its HashMap. The no-argument constructor seeds the map from SdkParams.copyParamsTo,
 * while the map constructor only copies the given entries. As a result, clone copies the current
 * entries without seeding them again.
 */
package com.syrirel.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public final class RequestParams implements Parcelable, Cloneable {
    public HashMap<String, String> params = new HashMap<>();

    public static final Parcelable.Creator<RequestParams> CREATOR
            = new Parcelable.Creator<RequestParams>() {

        @Override
        public RequestParams createFromParcel(Parcel source) {
            return new RequestParams(source);
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };

    public RequestParams() {
        // 写入额外的参数
        SdkParams.copyParamsTo(this);
    }

    /**
     * Values are stored as String.valueOf, so null becomes "null", and an existing key is
     * overwritten.
     */
    public RequestParams addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public RequestParams addParams(Map<String, String> map) {
        if (map == null) return this;
        params.putAll(map);
        return this;
    }

    public RequestParams(Map<String, String> params) {
        this.addParams(params);
    }

    /**
     * Replaces the map with the deserialized one, without any SdkParams seeding.
     */
    public RequestParams(Parcel source) {
        params = (HashMap<String, String>) source.readSerializable();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.putAll(this.params);
        return map;
    }

    @Override
    public RequestParams clone() {
        return new RequestParams(this.toMap());
    }

    /**
     * Pairs follow HashMap iteration order and are written as stored, so {a=1, b=2} may give
     * "?a=1&b=2" or "?b=2&a=1". An empty or null map gives "".
     */
    public String toQueryString() {
        if (params == null || params.size() == 0) return "";
        StringBuffer sb = new StringBuffer();
        sb.append("?");
        int n = 0;
        for (String key : params.keySet()) {
            sb.append(key).append("=").append(params.get(key));
            n++;
            if (n < params.size())
                sb.append("&");
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return this.toQueryString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.params);
    }

}
