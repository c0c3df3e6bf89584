/*
 * Compile-time constants describing this module's build: release type, debugging off, empty
 * flavor, version code 8 and version name 1.0.7.
 */
package com.bratavik.android.push.mi;

public final class MiPushBuildConfig {
    public static final String PACKAGE_NAME = "com.bratavik.android.push.mi";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.7";
}
