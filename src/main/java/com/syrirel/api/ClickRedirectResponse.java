/*
 * Gson model of the click-redirect reply that AdSession.fetchDownloadUrl parses. It carries a ret
 * status, of which only 0 is accepted, and a data object holding the click id and the destination
 * link.
 */
package com.syrirel.api;

import com.google.gson.annotations.SerializedName;

public class ClickRedirectResponse {

    @SerializedName("data")
    private ClickRedirectData data;
    @SerializedName("ret")
    private Integer ret;

    public ClickRedirectData getData() {
        return data;
    }

    public Integer getRet() {
        return ret;
    }

    public static class ClickRedirectData{

        @SerializedName("clickid")
        private String clickId;
        @SerializedName("dstlink")
        private String dstlink;

        public String getClickId() {
            return clickId;
        }

        public String getDstlink() {
            return dstlink;
        }
    }

}
