/*
 * Holds one page of sports betting sales items together with settings that apply to the whole
 * page: match, award and odd types, a default company key and a list of key/name company pairs.
 * The item list and completion flag go to the PagedResults base. The rest are final fields set
 * once in the constructor and read back through getters.
 */
package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.models.PagedResults;

public class SportsBettingSalesData extends PagedResults<SportsBettingSalesDataItem> {

    private final MatchType matchType;

    private final AwardType awardType;

    private final OddType oddType;

    private final String defaultCompanyKey;

    private final ArrayWrapper<KeyNamePair> companies;

    public SportsBettingSalesData(ArrayWrapper<SportsBettingSalesDataItem> items, boolean isCompleted,
            MatchType matchType,
            AwardType awardType,
            OddType oddType, String defaultCompanyKey, ArrayWrapper<KeyNamePair> companies) {
        // The base receives the items and the isCompleted flag, and this class adds nothing to
        // paging itself.
        super(items, isCompleted);
        this.matchType = matchType;
        this.awardType = awardType;
        this.oddType = oddType;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public AwardType getAwardType() {
        return awardType;
    }

    public OddType getOddType() {
        return oddType;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ArrayWrapper<KeyNamePair> getCompanies() {
        return companies;
    }

}
