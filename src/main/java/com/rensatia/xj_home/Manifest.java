/*
 * Holds the permission string constant declared for push messages.
 */
package com.rensatia.xj_home;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.rensatia.xj_home.permission.JPUSH_MESSAGE";
  }
}
