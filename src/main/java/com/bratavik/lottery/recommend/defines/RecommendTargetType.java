/*
 * Target kinds mapped to integer ids, with a lookup from a nullable id back to its constant.
 */
package com.bratavik.lottery.recommend.defines;

public enum RecommendTargetType {

    PAY(0),
    TOP(1);

    private final int targetType;

    RecommendTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetType() {
        return this.targetType;
    }

    /**
     * Searches values() in a loop: 0 yields PAY and 1 yields TOP. A null argument or an unmatched
     * id such as 2 returns null rather than a default.
     */
    public static RecommendTargetType getRecommendTargetType(Integer targetType) {
        RecommendTargetType recommendTargettype = null;
        if (targetType == null) {
            return recommendTargettype;
        }
        RecommendTargetType[] recommendTargetTypes = RecommendTargetType.values();
        for (RecommendTargetType type : recommendTargetTypes) {
            if (type.getTargetType() == targetType.intValue()) {
                recommendTargettype = type;
                break;
            }
        }
        return recommendTargettype;
    }
}
