/*
 * Counts betting units for the selected pass types: the single pass P1_1 sums option counts
 * directly, and every other pass delegates to UnitsCountUtil for each entry of its pass array,
 * optionally limited to flagged matches.
 */
package com.bratavik.lottery.betting.sports.utils;

import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.utils.UnitsCountUtil;

import java.util.List;

/**
 * 竞彩注数计算
 */
public final class SportsUnitsCountUtil {

    /**
     * @param selectedCountArray 所有选项个数
     * @param optionMatches      每场比赛选择状态
     * @param selectedPassTypes  选中的过关方式
     */
    public static int countUnits(int[] selectedCountArray, boolean[] optionMatches, List<PassType> selectedPassTypes) {
        // -1 for both bounds means the range defaults to the number of flagged matches.
        return countUnits(selectedCountArray, optionMatches, -1, -1, selectedPassTypes);
    }

    /**
     * @param selectedCountArray 所有选项个数
     * @param optionMatches      每场比赛选择状态
     * @param from               指定起始选择数
     * @param to                 指定结束选择数
     * @param selectedPassTypes  选中的过关方式
     */
    public static int countUnits(int[] selectedCountArray, boolean[] optionMatches, int from, int to, List<PassType> selectedPassTypes) {

        int selectedMatchCount = 0;

        for (int i = 0, count = optionMatches.length; i < count; i++) {
            if (optionMatches[i]) {
                selectedMatchCount++;
            }
        }

        // Negative bounds default to the flagged count, and to is clamped to it; with 3 flagged
        // matches, -1 and -1 both become 3.
        if (from < 0) {
            from = selectedMatchCount;
        }
        if (to < 0 || to > selectedMatchCount) {
            to = selectedMatchCount;
        }

        int units = 0;
        for (PassType pt : selectedPassTypes) {
            for (int p : pt.getPassArray()) {
                if (pt.equals(PassType.P1_1)) {
                    for (int i = 0; i < selectedCountArray.length; i++) {
                        int v = selectedCountArray[i];
                        // When no match is flagged every match counts; otherwise only flagged ones
                        // do.
                        if (selectedMatchCount == 0) {
                            units += v;
                        } else if (optionMatches[i]) {
                            units += v;
                        }
                    }
                } else {
                    // With no flags, the variant without optionMatches or from/to bounds is used.
                    if (selectedMatchCount == 0) {
                        units += UnitsCountUtil.countUnits(selectedCountArray, p);
                    } else {
                        units += UnitsCountUtil.countUnits(selectedCountArray, optionMatches, from, to, p);
                    }
                }
            }
        }
        return units;
    }

}
