/*
 * Immutable pair of an icon URL and a number, the number boxed so it may be null.
 */
package com.bratavik.lottery.core.models;

public class PropInfo {
    public PropInfo(String icoUrl, Integer number) {
        this.icoUrl = icoUrl;
        this.number = number;
    }

    private final String icoUrl;
    private final Integer number;

    public String getIcoUrl() {
        return icoUrl;
    }

    public Integer getNumber() {
        return number;
    }
}
