/*
 * Paged request for sports betting sales data, with a fixed API code and version passed to the
 * base constructor. Callers create it and chain setters, each of which stores one filter and
 * returns this. doBuildParams turns the filters into a map of parameters. lotteryType is always
 * sent, and every other filter is sent only when set, so the map holds just the filters the caller
 * chose.
 */
package com.bratavik.lottery.betting.sports.requests;

import com.bratavik.lottery.betting.sports.models.SportsBettingSalesData;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class SportsBettingSalesDataRequest extends
        BasePagingLotteryRequest<SportsBettingSalesData, SportsBettingSalesDataRequest> {

    private static final int API_CODE = 30101;
    private static final int VERSION = 4;

    /**
     * Primitive int, so it defaults to 0 and is sent even when setLotteryType was never called.
     */
    private int lotteryType;
    private Integer playType;
    private Integer bettingCategory;
    private String[] matchNames;
    private String[] oddTypes;
    private Integer awardIndex;
    private String companyKey;
    private Boolean isShowHotOnly;

    public static SportsBettingSalesDataRequest create() {
        return new SportsBettingSalesDataRequest();
    }

    private SportsBettingSalesDataRequest() {
        super(API_CODE, VERSION);
    }

    @Override
    protected Object doBuildParams() {
        // A fresh map is built on each call, so a setter called after one build changes the next
        // build. For example, with lotteryType 5 and only companyKey set, the map holds exactly
        // the lotteryType and companyKey entries.
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        // A null filter is left out of the map rather than sent as null, so passing null to a
        // setter clears that filter.
        if (null != playType) {
            params.put("playType", playType);
        }
        if (null != bettingCategory) {
            params.put("bettingCategory", bettingCategory);
        }
        if (null != matchNames) {
            params.put("matchNames", matchNames);
        }
        if (null != oddTypes) {
            params.put("oddTypes", oddTypes);
        }
        if (null != awardIndex) {
            params.put("awardIndex", awardIndex);
        }
        if (null != companyKey) {
            params.put("companyKey", companyKey);
        }
        if (null != isShowHotOnly) {
            params.put("isShowHotOnly", isShowHotOnly);
        }
        return params;
    }

    public SportsBettingSalesDataRequest setIsShowHotOnly(Boolean isShowHotOnly) {
        this.isShowHotOnly = isShowHotOnly;
        return this;
    }

    public SportsBettingSalesDataRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return this;
    }

    public SportsBettingSalesDataRequest setPlayType(Integer playType) {
        this.playType = playType;
        return this;
    }

    public SportsBettingSalesDataRequest setBettingCategory(Integer bettingCategory) {
        this.bettingCategory = bettingCategory;
        return this;
    }

    public SportsBettingSalesDataRequest setMatchNames(String[] matchNames) {
        this.matchNames = matchNames;
        return this;
    }

    public SportsBettingSalesDataRequest setOddTypes(String[] oddTypes) {
        this.oddTypes = oddTypes;
        return this;
    }

    public SportsBettingSalesDataRequest setAwardIndex(Integer awardIndex) {
        this.awardIndex = awardIndex;
        return this;
    }

    public SportsBettingSalesDataRequest setCompanyKey(String companyKey) {
        this.companyKey = companyKey;
        return this;
    }
}
