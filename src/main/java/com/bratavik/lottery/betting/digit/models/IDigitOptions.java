package com.bratavik.lottery.betting.digit.models;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 表示当前数字投注可用的注项的数据源。
 */
public interface IDigitOptions {
    /**
     * 获取可用的注项分区数量。
     */
    int getSectionCount();

    /**
     * 获取指定分区的可用注项数量。
     *
     * @param section 从0开始的分区索引。
     * @return 当前分区可用的注项数量。
     */
    int getOptionCount(int section);

    /**
     * 获取指定分区的名字。
     *
     * @param section 从0开始的分区索引。
     * @return 当前分区的名字。
     */
    @Nullable
    String getSection(int section);

    /**
     * 获取指定注项的名字。
     *
     * @param indexPath 定位注项的位置信息。
     * @return 当前注项的名字，如果{@code indexPath}未定位到有效注项则返回{@code null}。
     */
    @Nullable
    String getOption(IndexPath indexPath);

    /**
     * 获取当前可用的所有注项。
     */
    @NonNull
    ArrayWrapper<IndexPath> indexPaths();
}
