package com.bratavik.lottery.betting.digit.datasource;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.digit.models.ContentEntry;

import java.util.List;

/**
 * 数字投注号码数据源。
 */
public interface ContentDataSource {

    /**
     * 获取号码集合。
     */
    List<ContentEntry> getContentEntries();

    /**
     * 获取选中号码位置变化监听。
     */
    ValueSubject<Integer> getPositionObservable();
}
