package com.bratavik.android.core.models;

/**
 * An installed build's version code and version name.
 */
public class Version {
    private final int code;
    private final String name;

    public Version(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
