package com.telvalix.common;

/**
 * 构建基本配置
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.telvalix.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  // Field from build type: release
  public static final String httpUrl = "https://gateway.newsportal.example/media-basic-port/api/";
  // Field from build type: release
  public static final boolean isLog = true;
  public static final String LIBRARY_PACKAGE_NAME = "com.telvalix.common";
}
