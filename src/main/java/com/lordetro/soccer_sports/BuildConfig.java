package com.lordetro.soccer_sports;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lordetro.soccer_sports";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String REMOTE_API_KEY = "YOUR_REMOTE_API_KEY";
  public static final String REMOTE_API_URL = "https://203.0.113.10:8080/api/";
}
