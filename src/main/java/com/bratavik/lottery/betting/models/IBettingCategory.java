package com.bratavik.lottery.betting.models;

import android.os.Parcelable;

/**
 * 表示一玩法组合。
 */
public interface IBettingCategory extends Parcelable {

    /**
     * 获取玩法组合编号。
     */
    int getId();

    /**
     * 获取玩法组合名称。
     */
    String getName();

}
