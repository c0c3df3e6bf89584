/*
 * Immutable bundle for a lottery: its int type and name, a list of ScoreInfo entries (which may
 * include SchemeScoreInfo subclasses), and the options for choosing a scheme and a company.
 * Schemes are CodeNamePair entries with a nullable default code, and companies are KeyNamePair
 * entries with a nullable default key.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.KeyNamePair;

public class SchemeScoreData {

    private final int lotteryType;
    private final String lotteryName;
    private final ArrayWrapper<ScoreInfo> matchs;
    /**
     * Boxed Integers, so schemeAmount and defaultSchemeCode may be null, and unboxing them without
     * a check throws NullPointerException.
     */
    private final Integer schemeAmount;
    private final Integer defaultSchemeCode;
    private final ArrayWrapper<CodeNamePair> schemes;
    /**
     * Nothing here checks that the default key or code appears in the matching list, so a lookup
     * against companies or schemes can find no match.
     */
    private final String defaultCompanyKey;
    private final ArrayWrapper<KeyNamePair> companies;

    public SchemeScoreData(int lotteryType, String lotteryName, ArrayWrapper<ScoreInfo> matchs, Integer schemeAmount, Integer defaultSchemeCode, ArrayWrapper<CodeNamePair> schemes, String defaultCompanyKey, ArrayWrapper<KeyNamePair> companies) {
        this.lotteryType = lotteryType;
        this.lotteryName = lotteryName;
        this.matchs = matchs;
        this.schemeAmount = schemeAmount;
        this.defaultSchemeCode = defaultSchemeCode;
        this.schemes = schemes;
        this.defaultCompanyKey = defaultCompanyKey;
        this.companies = companies;
    }

    public int getLotteryType() {
        return lotteryType;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public ArrayWrapper<ScoreInfo> getMatchs() {
        return matchs;
    }

    public Integer getSchemeAmount() {
        return schemeAmount;
    }

    public Integer getDefaultSchemeCode() {
        return defaultSchemeCode;
    }

    public ArrayWrapper<CodeNamePair> getSchemes() {
        return schemes;
    }

    public String getDefaultCompanyKey() {
        return defaultCompanyKey;
    }

    public ArrayWrapper<KeyNamePair> getCompanies() {
        return companies;
    }
}
