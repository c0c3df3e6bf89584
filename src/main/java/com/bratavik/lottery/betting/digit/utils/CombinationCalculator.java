/*
 * Counts combinations for two- and three-number picks from a number of optionals and a number of
 * fixed positions, and returns 0 when too few numbers are available in total.
 */
package com.bratavik.lottery.betting.digit.utils;

import com.bratavik.lottery.core.combinatorics.Combinations;

/**
 * 组合计算器
 */
public final class CombinationCalculator {

    public static int combinationsOfTwo(int optionals, int position) {

        int combinations = 0;
        // Fewer than two numbers in total gives 0, and position 2 or more also gives 0; positions
        // 0 and 1 choose 2 - position from the optionals, and the result is doubled.
        if ( optionals + position  >= 2 ) {
            if (position < 1) {
                combinations = Combinations.count(2, optionals) * 2;
            } else if (position < 2) {
                combinations = Combinations.count(2 - position, optionals) * 2;
            }
        }
        return combinations;
    }

    public static int combinationsOfThree(int optionals, int position) {
        int combinations = 0;
        // Same scheme for three but without doubling: positions 0 to 2 choose 3 - position, and
        // any higher position gives 0.
        if (optionals + position >= 3) {
            if (position < 1) {
                combinations = Combinations.count(3, optionals);
            } else if (position < 3) {
                combinations = Combinations.count(3 - position, optionals);
            }
        }
        return combinations;
    }
}
