/*
 * Counts the bet units of a parlay pick: for every way of choosing pickCount options out of the
 * selected ones, it multiplies the bet-item counts of the chosen options and adds the products
 * together. The dan-aware forms count only those combinations whose number of dan options falls
 * inside a range; the three-argument form takes that range from the dan flags and hands off to the
 * five-argument form. Combinations come from CombinationObservable, and the total is read right
 * after subscribe returns.
 */
package com.bratavik.lottery.betting.utils;

import com.bratavik.lottery.core.combinatorics.CombinationObservable;

import rx.functions.Action1;

public class UnitsCountUtil {
    /**
     * 计算注数
     * @param selectedAry , 选中项数组， 数组大小为选项数，每个值表示相应的选项关联的投注项数
     * @param pickCount , 串关方式
     * @return 串关方式的总注数
     */
    public static int countUnits(final int[] selectedAry, int pickCount) {
        // A one-element array lets the anonymous Action1 add to the total, because a captured
        // local must be final.
        final int[] unitsTotal = new int[] { 0 };
        CombinationObservable.combinations(selectedAry.length, pickCount)
                .subscribe(new Action1<CombinationObservable.Combination>() {
                    @Override
                    public void call(CombinationObservable.Combination combination) {
                        // Example: selectedAry {2,3,1} with pickCount 2 gives combinations
                        // {0,1}=6, {0,2}=2 and {1,2}=3, for a total of 11. A zero entry makes
                        // every combination that contains it add 0.
                        int order = 1;
                        for (int i = 0; i < selectedAry.length; i++) {
                            if (combination.isSelected(i)) {
                                order *= selectedAry[i];
                            }
                        }
                        unitsTotal[0] += order;
                    }
                });
        return unitsTotal[0];
    }

    /**
     * 计算注数
     * @param selectedAry , 选中项数组， 数组大小为选项数，每个值表示相应的选项关联的投注项数
     * @param danAry , 胆项数组，数组大小为选项数，每个值表示对应选项是否胆
     * @param pickCount , 串关方式
     * @return 串关方式的总注数
     */
    public static int countUnits(int[] selectedAry, boolean[] danAry, int pickCount) {
        int danCount = 0;
        for (boolean aDanAry : danAry) {
            if (aDanAry) {
                danCount++;
            }
        }
        // Min and max are both set to the number of dan flags, so only combinations that hold
        // every dan option are counted. Example: selectedAry {2,3,1}, danAry {true,false,false},
        // pickCount 2 gives danCount 1, and only {0,1}=6 and {0,2}=2 count, for a total of 8.
        return countUnits(selectedAry, danAry, danCount, danCount, pickCount);
    }

    /**
     * 计算注数 : 支持选中项设置胆项
     * @param selectedAry , 选中项数，数组大小为选项数，每个值表示相应的选项关联的投注项数
     * @param danAry  , 胆项数组，数组大小为选项数，每个值表示相应选项是否胆
     * @param danAmountMin ， 至少选多少胆
     * @param danAmountMax ， 至多选多少胆
     * @param pickCount  ,  串关方式
     * @return 串关方式的总注数
     */
    public static int countUnits(final int[] selectedAry, final boolean[] danAry,
                                        final int danAmountMin, final int danAmountMax, int pickCount) {
        final int[] unitsTotal = new int[] { 0 };
        CombinationObservable.combinations(selectedAry.length, pickCount)
                .subscribe(new Action1<CombinationObservable.Combination>() {
                    @Override
                    public void call(CombinationObservable.Combination combination) {
                        // Counts how many of the chosen options are dan, so the combination can be
                        // checked against the allowed range below.
                        int numDanSelected = 0;
                        int order = 1;
                        for (int i = 0; i < selectedAry.length; i++) {
                            if (combination.isSelected(i)) {
                                order *= selectedAry[i];
                                if (danAry[i])
                                    numDanSelected++;
                            }
                        }
                        // Both bounds are inclusive. A combination outside the range adds nothing,
                        // even when its product is positive.
                        if (danAmountMin <= numDanSelected && numDanSelected <= danAmountMax) {
                            unitsTotal[0] += order;
                        }
                    }
                });

        return unitsTotal[0];
    }
}
