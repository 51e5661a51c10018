/*
 * A string-to-string map of URL query parameters that renders itself as a query string and can be
 * parceled or cloned. Only the no-argument constructor seeds the map with HttpHeaders' defaults;
 * the Parcel and Map constructors, and clone, start from the data they are given.
 */
package com.syrirel.adlingu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public final class QueryParams implements Parcelable, Cloneable{
    public HashMap<String, String> params = new HashMap<>();

    @Override
    public Object clone() {
        HashMap<String,String> temp = new HashMap<>();
        temp.putAll(params);
        return new QueryParams(temp);
    }

    public QueryParams() {
        HttpHeaders.fillParams(this);
    }

    public QueryParams(Parcel in) {
        params = (HashMap<String, String>) in.readSerializable();
    }

    public QueryParams(Map<String, String> data) {
        putAll(data);
    }

    /**
     * Values are stored as String.valueOf, so 3 becomes "3" and null becomes "null"; returns this
     * for chaining.
     */
    public QueryParams put(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public QueryParams putAll(Map<String, String> data) {
        if (data == null) {
            return this;
        }
        params.putAll(data);
        return this;
    }

    /**
     * Entry order follows HashMap iteration, not insertion. The counter puts "&" only between
     * entries, so {a=1, b=2} gives "?a=1&b=2" or "?b=2&a=1". Keys and values are appended as they
     * are.
     */
    public String toQueryString() {
        if (params == null || params.size() == 0) {
            return "";
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        int i = 0;
        for (String key : params.keySet()) {
            buffer.append(key).append("=").append(params.get(key));

            i++;
            if (i < params.size()) {
                buffer.append("&");
            }
        }
        return buffer.toString();
    }

    public static final Creator<QueryParams> CREATOR = new Creator<QueryParams>() {
        @Override
        public QueryParams createFromParcel(Parcel source) {
            return new QueryParams(source);
        }

        @Override
        public QueryParams[] newArray(int size) {
            return new QueryParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole map is written as one Serializable, matching readSerializable in the Parcel
        // constructor.
        dest.writeSerializable(params);
    }

    @Override
    public String toString() {
        return toQueryString();
    }

}
