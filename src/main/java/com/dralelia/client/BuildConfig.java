package com.dralelia.client;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ksa.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ksa";
  public static final int VERSION_CODE = 385;
  public static final String VERSION_NAME = "1.0.9";
}
