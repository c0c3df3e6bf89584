/*
 * Two integer constants, LOTTERY_TYPE as 0 and CATEGORY as 1.
 */
package com.bratavik.lottery.betting.digit.quick;

public class QuickBettingKeys {
    public static final int LOTTERY_TYPE = 0;
    public static final int CATEGORY = 1;
}
