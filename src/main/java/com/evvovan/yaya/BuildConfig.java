package com.evvovan.yaya;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvovan.yaya";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "levelmaker";
  public static final int VERSION_CODE = 1124;
  public static final String VERSION_NAME = "2.3.2";
  public static final String AUTO_CONSUME_SKUS = "";
  public static final String BASE64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
  public static final String IN_APP_SKUS = "com.evvovan.yaya.removeads,com.evvovan.yaya.unlockblocks,com.evvovan.yaya.unlockcharacters";
  public static final long PLAY_INTEGRITY_PROJECT_NUMBER = 0L;
}
