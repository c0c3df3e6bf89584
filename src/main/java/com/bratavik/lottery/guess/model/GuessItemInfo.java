/*
 * Immutable bus event bundling four strings (key, label, detail and an extra string), each exposed
 * by a getter.
 */
package com.bratavik.lottery.guess.model;

import com.bratavik.android.core.events.BusEvent;

public class GuessItemInfo implements BusEvent {
    /**
     * The fourth argument, named helpText here, is stored as extra and returned by getExtra;
     * create adds nothing beyond the constructor.
     */
    public static GuessItemInfo create(String key, String label, String detail, String helpText) {
        return new GuessItemInfo(key, label, detail, helpText);
    }

    private final String key;
    private final String label;
    private final String detail;
    private final String extra;

    public GuessItemInfo(String key, String label, String detail, String extra) {
        this.key = key;
        this.label = label;
        this.detail = detail;
        this.extra = extra;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }

    public String getExtra() {
        return extra;
    }
}
