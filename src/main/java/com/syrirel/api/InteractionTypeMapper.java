/*
 * Maps the server's numeric interaction type to the landing action the click handler performs.
 */
package com.syrirel.api;

/**
 * 将广告下发的交互类型映射为客户端实际处理的落地方式
 */
public class InteractionTypeMapper {

    /**
     * Any value not listed, such as 0 or 7, falls back to BROWSER, the same as 1. Types 2, 4 and 5
     * all share the in-app landing.
     */
    public static LandingType toLandingType(int interactionType) {
        LandingType landingType = LandingType.BROWSER;
        switch (interactionType) {
            case 1:
                landingType = LandingType.BROWSER;
                break;
            case 3:
                landingType = LandingType.DOWNLOAD;
                break;
            case 6:
                landingType = LandingType.VISIT_DOWNLOAD;
                break;
            case 13:
                landingType = LandingType.DEEPLINK;
                break;
            case 2:
            case 4:
            case 5:
                landingType = LandingType.APP_INNER;
                break;
            default:
                break;
        }
        return landingType;
    }
}
