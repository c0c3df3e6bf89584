package com.bratavik.lottery.results.models;

/**
 * One name/value cell of a match result's detail row (for example a play type and its result).
 */
public class DetailsInfo {

    private final String name;
    private final String value;

    public DetailsInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
