package com.veldania.souyue.headline;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.veldania.souyue.headline";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "market_yingyonghuibk";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String MIPUSH_APP_ID ="YOUR_MIPUSH_APP_ID";
  public static final String MIPUSH_APP_KEY ="YOUR_MIPUSH_APP_KEY";
}
