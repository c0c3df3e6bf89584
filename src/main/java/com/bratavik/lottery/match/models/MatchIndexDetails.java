/*
 * Read-only record for one row of index data, keyed by a company code and a name, with initial and
 * current string lists kept side by side.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchIndexDetails {

    private final String companyCode;
    private final String name;
    private final ArrayWrapper<String> initial;
    private final ArrayWrapper<String> current;
    /**
     * Boxed Boolean, so it can be null as well as true or false, and callers that unbox it without
     * a check would throw on null.
     */
    private final Boolean average;


    public MatchIndexDetails(String companyCode, String name, ArrayWrapper<String> initial,
                             ArrayWrapper<String> current, Boolean average) {
        this.companyCode = companyCode;
        this.name = name;
        this.initial = initial;
        this.current = current;
        this.average = average;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public String getName() {
        return name;
    }

    public ArrayWrapper<String> getInitial() {
        return initial;
    }

    public ArrayWrapper<String> getCurrent() {
        return current;
    }

    public Boolean getAverage() {
        return average;
    }
}
