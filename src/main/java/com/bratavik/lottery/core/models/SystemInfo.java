/*
 * Immutable description of the client system: its SystemType, an OS string and a network type
 * string, all set at construction and returned as given.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.defines.SystemType;

public class SystemInfo {
    private final SystemType systemType;
    private final String os;
    private final String networkType;

    public SystemInfo(SystemType systemType, String os, String networkType) {
        this.systemType = systemType;
        this.os = os;
        this.networkType = networkType;
    }

    public SystemType getSystemType() {
        return systemType;
    }

    public String getOs() {
        return os;
    }

    public String getNetworkType() {
        return networkType;
    }
}
