/*
 * Response model for traditional sports betting sales: a list of issues, an optional current issue
 * index, the matches offered, and company key/name pairs with a default key. All fields are final
 * and are only read through getters. Unlike the match type it holds, this class is not Parcelable.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.KeyNamePair;

public class TraditionSportsBettingSalesData {
    private final ArrayWrapper<IssueInfo> issues;

    /**
     * Boxed Integer, so the value may be null when none is supplied.
     */
    private final Integer currentIssueIndex;

    private final ArrayWrapper<TraditionSportsMatch> matchs;

    private final String defaultCompanyKey;

    private final ArrayWrapper<KeyNamePair> companies;

    public TraditionSportsBettingSalesData(ArrayWrapper<IssueInfo> issues, Integer currentIssueIndex,
            ArrayWrapper<TraditionSportsMatch> matchs, String defaultCompanyKey, ArrayWrapper<KeyNamePair> companies) {
        this.issues = issues;
        this.currentIssueIndex = currentIssueIndex;
        this.matchs = matchs;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public ArrayWrapper<IssueInfo> getIssues() {
        return issues;
    }

    public Integer getCurrentIssueIndex() {
        return currentIssueIndex;
    }

    public ArrayWrapper<TraditionSportsMatch> getMatchs() {
        return matchs;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ArrayWrapper<KeyNamePair> getCompanies() {
        return companies;
    }
}
