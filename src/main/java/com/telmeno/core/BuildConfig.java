package com.telmeno.core;

public final class BuildConfig {
  public static final boolean debug = false;
  public static final String libraryPackageName = "com.telmeno.core";
  public static final String buildType = "release";
  public static final int versionCode = 23182;
  public static final String versionName = "2.31.8.2";
}
