package com.syrirel.adlingu;

/**
 * The ad networks a config names, by the code the server and the adapters use.
 */
public enum AdPlatform {
    BD("bd"),
    CSJ("csj"),
    GDT("gdt"),
    KS("ks"),
    AM("am"),
    SM("sm"),
    MG("mg"),
    HW("hw"),
    MIMO("mimo"),
    LINGU("lingu");

    public final String code;

    AdPlatform(String code) {
        this.code = code;
    }

    /**
     * null for a code no constant has.
     */
    public static AdPlatform fromCode(String code) {
        for (AdPlatform platform : values()) {
            // The match ignores case. A null code matches nothing and gives null.
            if (platform.code.equalsIgnoreCase(code)) {
                return platform;
            }
        }
        return null;
    }
}
