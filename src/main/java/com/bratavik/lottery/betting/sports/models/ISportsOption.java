package com.bratavik.lottery.betting.sports.models;

import com.bratavik.lottery.betting.models.IOptions;

/**
 * 体育玩法选项
 */
public interface ISportsOption extends IOptions {

    /**
     * 玩法或选项别名
     */
    String getAliases();

}
