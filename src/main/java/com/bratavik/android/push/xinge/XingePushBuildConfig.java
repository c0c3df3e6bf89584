/*
 * Compile-time constants describing this module's build: release type, debugging off, empty
 * flavor, version code 3 and version name 1.1.1.
 */
package com.bratavik.android.push.xinge;

public final class XingePushBuildConfig {
    public static final String PACKAGE_NAME = "com.bratavik.android.push.xinge";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.1.1";
}
