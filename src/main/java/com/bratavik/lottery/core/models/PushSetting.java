/*
 * Immutable push setting made of a key and its subkeys; getSubkeys returns the stored wrapper
 * itself, so callers share it.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class PushSetting {
    private final String key;
    private final ArrayWrapper<String> subkeys;

    public PushSetting(String key, ArrayWrapper<String> subkeys) {
        this.key = key;
        this.subkeys = subkeys;
    }

    public String getKey() {
        return key;
    }

    public ArrayWrapper<String> getSubkeys() {
        return subkeys;
    }
}
