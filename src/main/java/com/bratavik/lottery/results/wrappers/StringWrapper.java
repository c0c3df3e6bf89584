/*
 * Carries one string as a BusEvent, so it can go wherever a BusEvent is expected; wrap calls the
 * constructor.
 */
package com.bratavik.lottery.results.wrappers;

import com.bratavik.android.core.events.BusEvent;

public class StringWrapper implements BusEvent {

    private String value;

    public StringWrapper(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static StringWrapper wrap(String value){
        return new StringWrapper(value);
    }
}
