package com.syrirel.api.ad;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final Boolean NEED_ENCRYPT = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.syrirel.api.ad";
  public static final String BUILD_TYPE = "release";
  public static final String AD_VERSION_NAME = "2.4.3.23214";
  public static final Integer AD_VERSION_CODE = 24003;
  public static final String NX_AD_SERVER = "https://api.ad.example";
  public static final String NX_LOAD_AD_ACTION = "/api/v1/advert/fetch";
  public static final String SYSTEM = "android";
  public static final String SDK_NAME = "ad";
}
