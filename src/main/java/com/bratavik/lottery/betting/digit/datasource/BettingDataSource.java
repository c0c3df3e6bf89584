package com.bratavik.lottery.betting.digit.datasource;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.core.LotteryType;

/**
 * 数字彩投注数据源接口。
 */
public interface BettingDataSource {
    /**
     * 获取彩种类型。
     */
    LotteryType getLotteryType();

    /**
     * 获取销售信息变化信号。
     */
    ValueSubject<SalesData> getSalesDataObservable();

    /**
     * 获取分类遗漏数据变化信号。
     */
    ValueSubject<ArrayWrapper<MissItem>> getMissItemsObservable();

}
