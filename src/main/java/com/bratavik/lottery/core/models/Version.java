package com.bratavik.lottery.core.models;

/**
 * A version code and name as the API sends and receives them.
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
