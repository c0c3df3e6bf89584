/*
 * Holds one process-wide PersistData, fetched once through PersistData.get() when the manager is
 * first requested and returned unchanged after that. Creation is guarded by a private lock with a
 * second check inside it, so concurrent first calls share one manager.
 */
package com.bratavik.lottery.core;

import com.bratavik.lottery.core.models.PersistData;

public class PersistDataManager {
    private static final Object LOCK = new Object();
    private static PersistDataManager instance = null;

    private final PersistData persistData;

    public static PersistDataManager getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LOCK) {
            if (instance != null) {
                return instance;
            }
            instance = new PersistDataManager();
        }
        return instance;
    }

    private PersistDataManager() {
        persistData = PersistData.get();
    }

    public PersistData getPersistData() {
        return persistData;
    }
}
