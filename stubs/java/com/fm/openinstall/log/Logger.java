// Stand-in for the OpenInstall SDK (com.fm.openinstall), which no registry serves.
package com.fm.openinstall.log;

import android.util.Log;

/** The SDK's log. */
public final class Logger {
    private static final String TAG = "OpenInstall";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    private Logger() {
    }
}
