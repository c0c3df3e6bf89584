// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.utils;

/** The share SDK's log switch, set by the app (this stand-in logs each share anyway). */
public final class Log {
    public static boolean LOG = false;

    private Log() {
    }
}
