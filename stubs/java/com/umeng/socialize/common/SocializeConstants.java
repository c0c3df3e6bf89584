// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.common;

/** Settings of the share SDK: the app key the app hands it. */
public final class SocializeConstants {
    public static String APPKEY;

    private SocializeConstants() {
    }
}
