package com.bratavik.lottery.betting.models;

import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * 表示游戏玩法。
 */
public interface IPlayType extends Parcelable {

    /**
     * 获取玩法 Id。
     */
    int getId();

    /**
     * 获取玩法名称。
     */
    String getName();

    /**
     * 获取玩法缩写。
     */
    String getShortName();

    /**
     * 获取该玩法的配置。
     */
    IPlayTypeConfig getPlayTypeConfig();
}
