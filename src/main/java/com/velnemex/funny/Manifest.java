/*
 * Holds the app's custom permission name as a constant.
 */
package com.velnemex.funny;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.velnemex.maiqj.permission.JPUSH_MESSAGE";
  }
}
