/*
 * Names the three tabs of the help and feedback screen, each with a fixed index and a label. Each
 * index equals the constant's ordinal.
 */
package com.bratavik.lottery.core.defines;

/**
 * 帮助与反馈页签（常规应用）：常见问题、玩法介绍与意见反馈。
 */
public enum HelpAndFeedbackType {
    /*常见问题*/
    Question(0, "常见问题"),
    /*玩法介绍*/
    Introduction(1, "玩法介绍"),
    /*意见反馈*/
    Suggestion(2, "意见反馈");

    /**
     * The index is stored explicitly, so getIndex keeps its value even if constants are reordered.
     */
    private final int index;
    private final String name;

    HelpAndFeedbackType(int index, String name) {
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
