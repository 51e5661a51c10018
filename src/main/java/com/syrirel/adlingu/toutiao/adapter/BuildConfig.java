package com.syrirel.adlingu.toutiao.adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.syrirel.adlingu.toutiao.adapter";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "2.2.4";

  // Fields from default config.
  public static final int VERSION_CODE = 22004;
}
