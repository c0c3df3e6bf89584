/*
 * Wraps android.util.Log behind one process-wide threshold. Each method returns without logging
 * when the current level is above its own level constant, so raising the level silences the lower
 * levels. The default, VERBOSE, lets everything through. Each level has plain, throwable and
 * varargs overloads, which otherwise forward unchanged to the matching Log call.
 */
package com.bratavik.android.ui.widgets.ptr.log;

import android.util.Log;

public class PtrLogger {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARN = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_WTF = 5;

    /**
     * Static, so one setLevel call affects every caller; a value above LEVEL_WTF, such as 6,
     * suppresses every method.
     */
    private static int level = LEVEL_VERBOSE;

    public static void setLevel(int defaultLevel) {
        level = defaultLevel;
    }

    public static void verbose(String tag, String message) {
        // With the level at DEBUG (1), 1 > 0 holds, so verbose output is dropped while debug and
        // higher levels still log.
        if (level > LEVEL_VERBOSE) {
            return;
        }

        Log.v(tag, message);
    }

    /**
     * When the third argument is a Throwable, Java picks this overload over the varargs one, so
     * the exception is logged with its stack trace rather than passed to String.format.
     */
    public static void verbose(String tag, String message, Throwable throwable) {
        if (level > LEVEL_VERBOSE) {
            return;
        }

        Log.v(tag, message, throwable);
    }

    public static void verbose(String tag, String message, Object... args) {
        if (level > LEVEL_VERBOSE) {
            return;
        }

        // Formatting runs only when arguments are passed, so a message that contains a percent
        // sign but has no arguments is logged as is. A format that does not match its arguments
        // makes String.format throw.
        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.v(tag, message);
    }

    public static void debug(String tag, String message) {
        if (level > LEVEL_DEBUG) {
            return;
        }

        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Object... args) {
        if (level > LEVEL_DEBUG) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (level > LEVEL_DEBUG) {
            return;
        }

        Log.d(tag, message, throwable);
    }

    public static void info(String tag, String message) {
        if (level > LEVEL_INFO) {
            return;
        }

        Log.i(tag, message);
    }

    public static void info(String tag, String message, Object... args) {
        if (level > LEVEL_INFO) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.i(tag, message);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (level > LEVEL_INFO) {
            return;
        }

        Log.i(tag, message, throwable);
    }

    public static void warn(String tag, String message) {
        if (level > LEVEL_WARN) {
            return;
        }

        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Object... args) {
        if (level > LEVEL_WARN) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.w(tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (level > LEVEL_WARN) {
            return;
        }

        Log.w(tag, message, throwable);
    }

    public static void error(String tag, String message) {
        if (level > LEVEL_ERROR) {
            return;
        }

        Log.e(tag, message);
    }

    public static void error(String tag, String message, Object... args) {
        if (level > LEVEL_ERROR) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (level > LEVEL_ERROR) {
            return;
        }

        Log.e(tag, message, throwable);
    }

    public static void wtf(String tag, String message) {
        // At the default level this check passes, so wtf output is suppressed only by a level
        // above LEVEL_WTF.
        if (level > LEVEL_WTF) {
            return;
        }

        Log.wtf(tag, message);
    }

    public static void wtf(String tag, String message, Object... args) {
        if (level > LEVEL_WTF) {
            return;
        }

        if (args.length > 0) {
            message = String.format(message, args);
        }

        Log.wtf(tag, message);
    }

    public static void wtf(String tag, String message, Throwable throwable) {
        if (level > LEVEL_WTF) {
            return;
        }

        Log.wtf(tag, message, throwable);
    }
}
