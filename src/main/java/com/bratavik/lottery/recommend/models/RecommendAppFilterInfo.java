/*
 * Builds the filter parameters for one recommendation list from a category and optional match
 * names. The constructor is private, so instances come only from create, which picks values for
 * type, sortType, filterPayType and contentType. The getters then expose these values, with null
 * wherever create sets nothing.
 */
package com.bratavik.lottery.recommend.models;

import android.text.TextUtils;

import com.bratavik.lottery.recommend.defines.RecommendAppType;

public class RecommendAppFilterInfo {

    private RecommendAppType recommendAppType;
    private Integer type;
    private Integer sortType;
    private Integer filterPayType;
    private String matchNames;
    private Integer contentType;

    /**
     * Non-empty matchNames take priority: type is 1, matchNames is kept and every other filter is
     * null, whatever appType is. Otherwise appType decides; for example, FREE gives type 1 and
     * filterPayType 1, RECENT gives sortType 1, and only FOLLOW gives type 4. TextUtils.isEmpty
     * treats null and an empty string alike. With no names, a null appType throws
     * NullPointerException at the first equals call.
     */
    public static RecommendAppFilterInfo create(RecommendAppType appType, String matchNames) {
        if (!TextUtils.isEmpty(matchNames)) {
            return new RecommendAppFilterInfo(appType, 1, null, null, matchNames, null);
        } else {
            if (appType.equals(RecommendAppType.HOT)) {
                return new RecommendAppFilterInfo(appType, 1, 6, null, null, null);
            } else if (appType.equals(RecommendAppType.RECENT)) {
                return new RecommendAppFilterInfo(appType, 1, 1, null, null, null);
            } else if (appType.equals(RecommendAppType.FREE)) {
                return new RecommendAppFilterInfo(appType, 1, null, 1, null, null);
            } else if (appType.equals(RecommendAppType.CHARGE)) {
                return new RecommendAppFilterInfo(appType, 1, null, 2, null, null);
            } else if (appType.equals(RecommendAppType.LIMITED)) {
                return new RecommendAppFilterInfo(appType, 1, null, 3, null, null);
            } else if (appType.equals(RecommendAppType.CHARACTER)) {
                // CHARACTER and VOICE set only contentType, to 1 and 2 respectively.
                return new RecommendAppFilterInfo(appType, 1, null, null, null, 1);
            } else if (appType.equals(RecommendAppType.VOICE)) {
                return new RecommendAppFilterInfo(appType, 1, null, null, null, 2);
            } else if (appType.equals(RecommendAppType.FOLLOW)) {
                return new RecommendAppFilterInfo(appType, 4, null, null, null, null);
            } else {
                return new RecommendAppFilterInfo(appType, 1, 6, null, null, null);
            }
        }
    }

    private RecommendAppFilterInfo(RecommendAppType recommendAppType, Integer type, Integer sortType, Integer filterPayType, String matchNames, Integer contentType) {
        this.recommendAppType = recommendAppType;
        this.type = type;
        this.sortType = sortType;
        this.filterPayType = filterPayType;
        this.matchNames = matchNames;
        this.contentType = contentType;
    }

    public RecommendAppType getRecommendAppType() {
        return this.recommendAppType;
    }

    public Integer getType() {
        return this.type;
    }

    public Integer getSortType() {
        return this.sortType;
    }

    public Integer getFilterPayType() {
        return this.filterPayType;
    }

    public String getMatchNames() {
        return this.matchNames;
    }

    public Integer getContentType() {
        return this.contentType;
    }
}
