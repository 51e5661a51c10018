/*
 * Names seven ad lifecycle stages, each carrying a lowercase text value that getValue returns
 * unchanged.
 */
package com.syrirel.adlingu;

public enum AdLifecycle {

    AD_INIT("init"),
    AD_LOAD("load"),
    AD_REQUEST("request"),
    AD_SHOW("show"),
    AD_CLICK("click"),
    AD_CLOSE("close"),
    AD_DESTROY("destroy");

    public String value;

    AdLifecycle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
