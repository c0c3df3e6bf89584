package com.bratavik.lottery.core.models;

/**
 * A named API server address offered on the debug settings page.
 */
public class DebugUrl {
    private final String name;

    private final String url;

    public DebugUrl(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
