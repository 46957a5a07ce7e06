package com.brivelia.mobileidlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lv.galrolia.mobile.prep";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prep";
  public static final int VERSION_CODE = 260320090;
  public static final String VERSION_NAME = "1.39.0";
  public static final String CURRENT_YEAR = "2026";
}
