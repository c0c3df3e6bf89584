/*
 * Groups a list of MatchIndexDetails under an integer code. MatchIndexData holds a list of these,
 * which gives a code-then-details hierarchy.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchIndexInfo {

    private final int code;
    private final ArrayWrapper<MatchIndexDetails> details;

    public MatchIndexInfo(int code, ArrayWrapper<MatchIndexDetails> details) {
        this.code = code;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    public ArrayWrapper<MatchIndexDetails> getDetails() {
        return details;
    }
}
