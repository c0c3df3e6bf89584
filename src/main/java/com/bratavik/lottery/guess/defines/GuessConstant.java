/*
 * Holds shared constants for guess betting: a multiple step size, pass count bounds, lottery type
 * ids, a dialog type key, bean bet limits and store type indexes.
 */
package com.bratavik.lottery.guess.defines;

/**
 * 常量
 */

public class GuessConstant {

    public static final int MultipleStepSize = 10;

    public final static int MIN_PASS_NORMAL = 2;
    public final static int MIN_PASS_SINGLE = 1;
    public final static int MAX_PASS = 3;

    public final static int LOTTERY_TYPE_FOOTBALL = 10011;   // 足球
    public static final int LOTTERY_TYPE_BASKETBALL = 10012; //篮球

    public static final String DialogTypeBettingPassType = "DialogTypeBettingPassType";

    /**
     * Bet limits in beans: at most 100000, at least 100.
     */
    public static final int MaxColorBeanAmount = 100000; //最大投注彩豆数
    public static final int MinColorBeanAmount = 100; //最小投注彩豆数

    public static final int StoreTypeProp = 0; //道具仓库
    public static final int StoreTypePrize = 1; //奖品仓库
}
