package com.bratavik.lottery.betting.digit.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * 表示一个数字类彩种投注类别。
 */
public interface IDigitBettingCategory extends IBettingCategory {
    /**
     * 获取当前类别的简要说明。
     */
    String getDescription();

    /**
     * 获取当前类别的所有可用玩法。
     */
    ArrayWrapper<IDigitPlayType> getPlayTypes();
}
