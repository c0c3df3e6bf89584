package com.bratavik.lottery.betting.models;

/**
 * 投注选项接口。
 */
public interface IOptions {

    /**
     * 获取选项 Id。
     */
    int getId();

    /**
     * 获取选项名称。
     */
    String getName();

}
