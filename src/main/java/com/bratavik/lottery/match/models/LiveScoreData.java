/*
 * Extends a paged list of ScoreInfo with the filter data received with each page: a scheme amount,
 * match dates with the current date code, match types, and companies with a default key, all
 * final.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 即时比分数据
 */

public class LiveScoreData extends PagedResults<ScoreInfo> {

    /**
     * An Integer, so it may be null when no amount is given, unlike currentMatchDateCode, which is
     * a primitive int.
     */
    private final Integer schemeAmount;

    private final ArrayWrapper<CodeNamePair> matchDates;

    private final int currentMatchDateCode;

    private final ArrayWrapper<MatchTypeInfo> matchTypes;

    private final String defaultCompanyKey;

    private final ArrayWrapper<KeyNamePair> companies;

    /**
     * After the parent's items and hasMore, the six extra values follow field order. The three
     * ArrayWrapper arguments differ in element type, so swapping two of them fails to compile.
     */
    public LiveScoreData(ArrayWrapper<ScoreInfo> items, boolean hasMore, Integer schemeAmount, ArrayWrapper<CodeNamePair> matchDates, int currentMatchDateCode, ArrayWrapper<MatchTypeInfo> matchTypes, String defaultCompanyKey, ArrayWrapper<KeyNamePair> companies) {
        super(items, hasMore);
        this.schemeAmount = schemeAmount;
        this.matchDates = matchDates;
        this.currentMatchDateCode = currentMatchDateCode;
        this.matchTypes = matchTypes;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }

    public ArrayWrapper<CodeNamePair> getMatchDates() {
        return matchDates;
    }

    public int getCurrentMatchDateCode() {
        return currentMatchDateCode;
    }

    public ArrayWrapper<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ArrayWrapper<KeyNamePair> getCompanies() {
        return companies;
    }
}
