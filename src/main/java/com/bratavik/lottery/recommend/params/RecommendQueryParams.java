package com.bratavik.lottery.recommend.params;

import com.bratavik.android.core.events.BusEvent;

/**
 * Bus event with four query fields that are never reassigned. Any of them may be null, because
 * nothing checks them.
 */
public class RecommendQueryParams implements BusEvent {
    private final Integer mainType;
    private final String text;
    private final Boolean flag;
    private final Integer subType;

    /**
     * Arguments come as mainType, subType, text, flag, which is not the field order. Both ends are
     * Integers, so swapping them still compiles.
     */
    public RecommendQueryParams(Integer mainType, Integer subType, String text, Boolean flag) {
        this.mainType = mainType;
        this.text = text;
        this.flag = flag;
        this.subType = subType;
    }

    public static RecommendQueryParams of(Integer mainType, Integer subType, String text, Boolean flag) {
        return new RecommendQueryParams(mainType, subType, text, flag);
    }

    public Integer getMainType() {
        return mainType;
    }

    public String getText() {
        return text;
    }

    public Boolean getFlag() {
        return flag;
    }

    public Integer getSubType() {
        return subType;
    }
}
