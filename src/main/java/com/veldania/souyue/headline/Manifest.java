/*
 * Holds the app's custom permission names as string constants in the nested permission class.
 */
package com.veldania.souyue.headline;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.veldania.souyue.headline.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.veldania.souyue.headline.permission.MIPUSH_RECEIVE";
  }
}
