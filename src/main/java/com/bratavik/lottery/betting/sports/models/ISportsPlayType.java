package com.bratavik.lottery.betting.sports.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.models.IPlayType;

/**
 * 体育玩法接口
 */
public interface ISportsPlayType extends IPlayType {

    /**
     * 根据索引获取选项别名
     */
    String getOptionAliases(int index);

    /**
     * 玩法下所有选项集合
     */
    ArrayWrapper<ISportsOption> getOptionTypes();

}
