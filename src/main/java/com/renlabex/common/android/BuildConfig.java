package com.renlabex.common.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.renlabex.common.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final String FAMILIES_API_URL = "https://families.example/api/v1/";
  public static final String OAUTH_SERVER_URL = "https://auth.example/api/v3/";
  public static final String RENLABEX_API_URL = "https://app.example/api/v3/";
  public static final boolean ONBOARD_ENABLED = true;
}
