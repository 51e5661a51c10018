package com.syrirel.api;

/**
 * 点击后的落地方式，见 InteractionTypeMapper
 */
public enum LandingType {
    BROWSER, APP_INNER, DOWNLOAD, VISIT_DOWNLOAD, DEEPLINK
}
