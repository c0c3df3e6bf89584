// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize;

/** Switches the app sets before sharing. */
public final class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;

    private Config() {
    }
}
