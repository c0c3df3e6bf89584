/*
 * Compile-time build constants for this package: a release build with debug off, no flavor, and a
 * fixed version code and name.
 */
package com.bratavik.android.push.hms;

public final class HmsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bratavik.android.push.hms";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.0.2";
}
