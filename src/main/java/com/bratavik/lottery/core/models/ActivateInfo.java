/*
 * Immutable bundle of a device id, an online flag, version details and user data, all fixed at
 * construction with no null checks, so any object field may come back null from its getter.
 */
package com.bratavik.lottery.core.models;

public class ActivateInfo {

    private final String deviceId;
    private final boolean isOnline;
    private final VersionInfo versionInfo;
    private final UserInfo userData;

    public ActivateInfo(String deviceId, boolean isOnline, VersionInfo versionInfo, UserInfo userData) {
        this.deviceId = deviceId;
        this.isOnline = isOnline;
        this.versionInfo = versionInfo;
        this.userData = userData;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public UserInfo getUserData() {
        return userData;
    }
}
