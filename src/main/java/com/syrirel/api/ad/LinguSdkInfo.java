package com.syrirel.api.ad;

/**
 *  Provide the SDK information externally
 */
public interface LinguSdkInfo {
    /**
     * The version code comes from the build config, while the name is fixed here.
     */
    Integer VERSION_CODE = BuildConfig.AD_VERSION_CODE;
    String VERSION_NAME = "2.4.3.23214";
}
