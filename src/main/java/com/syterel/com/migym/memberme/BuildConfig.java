package com.syterel.com.migym.memberme;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.gymclub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "example_gym";
  public static final int VERSION_CODE = 293;
  public static final String VERSION_NAME = "110.5.3";
}
