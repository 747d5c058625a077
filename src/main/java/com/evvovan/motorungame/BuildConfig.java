package com.evvovan.motorungame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvovan.yaya";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "levelmaker";
  public static final int VERSION_CODE = 38;
  public static final String VERSION_NAME = "1.0.10.4";
}
