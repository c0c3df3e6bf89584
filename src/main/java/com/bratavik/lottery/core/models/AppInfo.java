/*
 * Immutable client description built from a Version, an agent string and two numeric type codes;
 * the version helpers read its name and code without the caller checking the Version for null.
 */
package com.bratavik.lottery.core.models;

public class AppInfo {

    private final Version version;

    private final String agent;

    private final int clientType;

    private final String clientName;

    private final int appType;

    public AppInfo(Version version, String agent, int clientType, int appType) {
        this.version = version;
        this.agent = agent;
        this.clientType = clientType;
        // Not a constructor parameter: every instance reports this same fixed name.
        clientName = "Android";
        this.appType = appType;
    }

    public Version getVersion() {
        return version;
    }

    public String getAgent() {
        return agent;
    }

    public int getClientType() {
        return clientType;
    }

    public String getClientName() {
        return clientName;
    }

    public int getAppType() {
        return appType;
    }

    public String getVersionName() {
        return null == version ? null : version.getName();
    }

    /**
     * A missing Version yields 0 rather than throwing.
     */
    public int getVersionCode() {
        return null == version ? 0 : version.getCode();
    }
}
