/*
 * Two tab constants, each pairing a fixed index with its display label, both read back only
 * through the getters.
 */
package com.bratavik.lottery.member.defines;

/**
 * 推荐与资讯应用的帮助中心页签：帮助页面与意见反馈。
 */
public enum RecommendHelpCenterType {
    /*帮助*/
    Help(0, "帮助"),
    /*意见反馈*/
    Feedback(1, "意见反馈");

    /**
     * Help holds 0 and Feedback 1, the same as their declaration order, so index equals ordinal()
     * for both constants.
     */
    private final int index;
    private final String name;

    RecommendHelpCenterType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
