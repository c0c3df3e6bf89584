/*
 * Works out the lowest and highest cost of a pick as a range, with each cost equal to baseCost
 * times a combination count from CombinationObservable.count. Both bounds read the optional and
 * required counts from the content and branch on whether maxValue exceeds minValue.
 */
package com.bratavik.lottery.betting.digit.utils;

import android.support.annotation.NonNull;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.core.combinatorics.CombinationObservable;

/**
 * 范围计算器
 */
public class RangeCalculator {

    public static Range.IntegerRange getRange(int optionalCount, int minValue, int maxValue, int baseCost,@NonNull Content content) {
        return new Range.IntegerRange(getMinCost(optionalCount, minValue, maxValue, baseCost, content),
                getMaxCost(minValue, maxValue, baseCost, content));
    }

    public static int getMinCost(int optionalCount, int minValue, int maxValue, int baseCost,@NonNull Content content) {

        int cost = 0;
        if (maxValue > minValue) {
            optionalCount = content.getOptionalArray().size();
            int requiredCount = content.getRequiredArray().size();

            int count = CombinationObservable.count(optionalCount - minValue,maxValue - requiredCount - minValue);
            cost = baseCost * count;
        } else {
            int requiredCount = content.getRequiredArray().size();
            int count = CombinationObservable.count(minValue - (optionalCount - content.getOptionalArray().size())
                    - requiredCount, maxValue - requiredCount);
            // A count below 1 is raised to 1, so this branch never returns less than one baseCost.
            cost = baseCost * (count < 1 ? 1 : count);
        }
        return cost;
    }


    public static int getMaxCost(int minValue, int maxValue, int baseCost, @NonNull Content content) {

        int cost = 0;
        if (maxValue > minValue) {
            int optionalCount = content.getOptionalArray().size();
            int requiredCount = content.getRequiredArray().size();
            int count= CombinationObservable.count(optionalCount - (minValue - requiredCount), maxValue - minValue);
            cost = baseCost*count;

        } else {
            int requiredCount = 0;
            // Required picks are counted only when that array is non-empty, and then the optionals
            // are added.
            if (!ArrayWrapper.isNullOrEmpty(content.getRequiredArray())) {
                requiredCount = content.getRequiredArray().size();
            }
            requiredCount += content.getOptionalArray().size();
            // Picks beyond minValue are ignored; e.g. with minValue 3, a total of 5 picks uses 3
            // and a total of 2 picks uses 2.
            int realMaxNum = requiredCount <= minValue ? requiredCount : minValue;
            cost = CombinationObservable.count(realMaxNum - content.getRequiredArray().size(), maxValue - content.getRequiredArray().size()) * baseCost;
        }
        return cost;
    }
}
