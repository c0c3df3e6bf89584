/*
 * Holds a list of MatchIndexChangeInfo entries that is set once in the constructor and returned
 * unchanged by getDetails.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchIndexChangeData {

    private final ArrayWrapper<MatchIndexChangeInfo> details;

    public MatchIndexChangeData(ArrayWrapper<MatchIndexChangeInfo> details) {
        this.details = details;
    }

    public ArrayWrapper<MatchIndexChangeInfo> getDetails() {
        return details;
    }
}
