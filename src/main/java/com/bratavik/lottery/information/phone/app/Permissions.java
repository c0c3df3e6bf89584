/*
 * Holds the MiPush receive permission name as a string constant.
 */
package com.bratavik.lottery.information.phone.app;

public final class Permissions {
  public static final class MiPush {
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.example.infoapp.permission.MIPUSH_RECEIVE";
  }
}
