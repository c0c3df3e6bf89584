/*
 * Plain holder pairing a betting category number with a map from integer to string keys. It stores
 * the map reference as given.
 */
package com.bratavik.lottery.betting.models;

import java.util.Map;

/**
 * 投注类型用户习惯
 */
public class BettingCategoryUserHabits {

    private int category;

    private Map<Integer, String> dataKeys;

    public BettingCategoryUserHabits(int category, Map<Integer, String> dataKeys) {
        super();
        this.category = category;
        this.dataKeys = dataKeys;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public Map<Integer, String> getDataKeys() {
        return dataKeys;
    }

    public void setDataKeys(Map<Integer, String> dataKeys) {
        this.dataKeys = dataKeys;
    }

}
