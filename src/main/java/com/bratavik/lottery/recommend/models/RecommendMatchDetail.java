/*
 * Immutable detail for one recommendation: poster, favourable and negative counts, follow and
 * evaluate state, share data, voice clip link and length, last-ten status text and a generalize
 * amount. All fields are final, and only getters are exposed.
 */
package com.bratavik.lottery.recommend.models;

public class RecommendMatchDetail {

    private final SchemePoster poster;
    private final int favourableCount;
    private final int negativeCount;
    private final Boolean isConcern;
    private final int evaluateType;
    private final ShareInfo shareInfo;
    private final String voiceUrl;
    private final Integer voiceSecond;
    private final Boolean isCanEvaluate;
    private final String lastTenStatusText;
    private final Integer generalizeMoney;

    /**
     * The counts and evaluateType are primitives and cannot be null. isConcern, voiceSecond,
     * isCanEvaluate and generalizeMoney are boxed and may be null, so unboxing them without a
     * check can throw NullPointerException.
     */
    public RecommendMatchDetail(SchemePoster poster, int favourableCount, int negativeCount, Boolean isConcern, int evaluateType, ShareInfo shareInfo, String voiceUrl, Integer voiceSecond, Boolean isCanEvaluate, String lastTenStatusText, Integer generalizeMoney) {
        this.poster = poster;
        this.favourableCount = favourableCount;
        this.negativeCount = negativeCount;
        this.isConcern = isConcern;
        this.evaluateType = evaluateType;
        this.shareInfo = shareInfo;
        this.voiceUrl = voiceUrl;
        this.voiceSecond = voiceSecond;
        this.isCanEvaluate = isCanEvaluate;
        this.lastTenStatusText = lastTenStatusText;
        this.generalizeMoney = generalizeMoney;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public int getFavourableCount() {
        return this.favourableCount;
    }

    public int getNegativeCount() {
        return this.negativeCount;
    }

    public Boolean getIsConcern() {
        return this.isConcern;
    }

    public int getEvaluateType() {
        return this.evaluateType;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public Integer getVoiceSecond() {
        return voiceSecond;
    }

    /**
     * Returns the isCanEvaluate field; the getter name drops the is prefix.
     */
    public Boolean getCanEvaluate() {
        return isCanEvaluate;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }

    public Integer getGeneralizeMoney() {
        return this.generalizeMoney;
    }
}
