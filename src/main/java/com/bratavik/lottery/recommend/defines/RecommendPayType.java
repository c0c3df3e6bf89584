/*
 * Payment methods mapped to integer ids, with a lookup from a nullable id back to its constant.
 */
package com.bratavik.lottery.recommend.defines;

public enum RecommendPayType {

    MONEY(0),
    DIAMOND(1);

    private final int payTypeId;

    RecommendPayType(int payTypeId) {
        this.payTypeId = payTypeId;
    }

    /**
     * Returns the constant whose id matches, so 0 gives MONEY and 1 gives DIAMOND. Null or any
     * other id gives null, so callers must check the result.
     */
    public static RecommendPayType getRecommendPayType(Integer payType) {
        RecommendPayType recommendPayType = null;
        if (payType == null) {
            return recommendPayType;
        }
        RecommendPayType[] recommendPayTypes = RecommendPayType.values();
        for (RecommendPayType type : recommendPayTypes) {
            if (type.getPayTypeId() == payType.intValue()) {
                recommendPayType = type;
                break;
            }
        }
        return recommendPayType;
    }

    public int getPayTypeId() {
        return this.payTypeId;
    }
}
