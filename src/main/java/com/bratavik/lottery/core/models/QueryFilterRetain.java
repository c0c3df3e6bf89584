/*
 * Pairs a key with int codes; getCodes returns the stored array, so changes a caller makes show up
 * here too.
 */
package com.bratavik.lottery.core.models;

public class QueryFilterRetain {
    private final String key;
    private final int[] codes;

    public QueryFilterRetain(String key, int[] codes) {
        this.key = key;
        this.codes = codes;
    }

    public String getKey() {
        return key;
    }

    public int[] getCodes() {
        return codes;
    }
}
