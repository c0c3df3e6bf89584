/*
 * Extends PagedResults with a list of CodeNamePair level entries, so a paged expert search result
 * also carries the levels returned with it. The items and the hasMore flag go to the superclass
 * constructor; only levels is stored here.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 搜索达人的结果，带有level结构
 *
 */

public class SearchExpertRecords extends PagedResults<SearchExpertInfo> {

    /**
     * Not final but has no setter, so it holds whatever list the constructor received, null
     * included.
     */
    private ArrayWrapper<CodeNamePair> levels;

    /**
     * 构造一个带有分页信息的结果集合对象。
     *
     * @param items   结果集合。
     * @param hasMore 是否还有更多项。
     * @param levels  达人级别
     */
    public SearchExpertRecords(ArrayWrapper<SearchExpertInfo> items, boolean hasMore,
            ArrayWrapper<CodeNamePair> levels) {
        super(items, hasMore);
        this.levels = levels;
    }

    public ArrayWrapper<CodeNamePair> getLevels() {
        return levels;
    }
}
