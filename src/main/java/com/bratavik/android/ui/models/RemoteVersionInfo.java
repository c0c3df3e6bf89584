package com.bratavik.android.ui.models;

/**
 * The newest app version the server offers and where to get it.
 */
public class RemoteVersionInfo {

    private final int code;

    private final String name;

    private final String releaseUrl;

    /**
     * The description and the force-update flag are accepted for the server's shape but not kept.
     */
    public static RemoteVersionInfo create(int code, String name, String description, Boolean forceUpdate, String releaseUrl) {
        return new RemoteVersionInfo(code, name, releaseUrl);
    }

    private RemoteVersionInfo(int code, String name, String releaseUrl) {
        this.code = code;
        this.name = name;
        this.releaseUrl = releaseUrl;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getReleaseUrl() {
        return releaseUrl;
    }
}
