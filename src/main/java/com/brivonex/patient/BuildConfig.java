package com.brivonex.patient;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.taldania.health";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 225;
  public static final String VERSION_NAME = "2.2.5";
  /** 是否打印日志 */
  public static final boolean isLog = true;
  public static final boolean Leakcanary = true;
}
