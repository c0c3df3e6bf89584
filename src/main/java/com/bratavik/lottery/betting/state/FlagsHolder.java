/*
 * Lazily created process-wide singleton that holds a single Flags instance, created when the
 * holder is constructed and returned unchanged on every getFlags call.
 */
package com.bratavik.lottery.betting.state;

public class FlagsHolder {

    private final static Object LOCK = new Object();

    private static FlagsHolder instance = null;

    public static FlagsHolder getInstance() {
        if (instance != null) {
            return instance;
        }

        // The re-check under the lock keeps concurrent first callers from each creating a holder.
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }

            instance = new FlagsHolder();
        }
        return instance;
    }

    private FlagsHolder() {
        flags = Flags.create();
    }

    private final Flags flags;

    public Flags getFlags() {
        return flags;
    }
}
