package com.syrirel.adlingu.gdt.adapter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.syrirel.adlingu.gdt.adapter";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 22001;
  public static final String VERSION_NAME = "2.2.1";
}
