package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.IBettingCategory;

/**
 * 体育玩法分类接口
 */
public interface ISportsBettingCategory extends IBettingCategory {

    /**
     * 玩法分类最小可选比赛注数
     */
    int getMinSelectMatchBettingAmount();

    /**
     * 玩法分类全称
     */
    String getLongName();

    /**
     * 玩法集合
     */
    ArrayWrapper<ISportsPlayType> getPlayTypes();

    /**
     * 玩法下选项在选择时的展示名称
     */
    String getOptionName(int playType, int index);
}
