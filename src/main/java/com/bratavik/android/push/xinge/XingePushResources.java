/*
 * Integer resource id constants grouped under Strings; neither class can be instantiated.
 */
package com.bratavik.android.push.xinge;

public final class XingePushResources {
  private XingePushResources() {
  }

  public static final class Strings {
    private Strings() {
    }

    public static final int app_name = 0x7f0e001e;
  }
}
