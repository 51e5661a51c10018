package com.syrirel.adlingu;

/**
 * The SDK's debug switch, read by HttpHeaders.getContentType.
 */
public class SdkConfig {
    /**
     * Off unless the app sets it. A plain static, so set it before requests start.
     */
    public static boolean debug = false;
}
