/*
 * Describes one page from a paged request: its records, whether more remain, the total count, the
 * page numbers before and after it, an empty-state tip, and the predicates for load-more,
 * load-previous and empty states.
 */
package com.bratavik.android.ui.paging;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.models.DataPredicate;

public interface PageData<T> {

    /**
     * 空数据的提示信息
     */
    String getEmptyTips();

    ArrayWrapper<T> getRecords();

    boolean isHasMore();

    Integer getTotalCount();

    /**
     * 接口返回的分页信息
     */
    Integer getBeforePage();

    Integer getAfterPage();

    /**
     * 加载更多数据时 DataPredicate
     */
    DataPredicate getLoadMorePredicate();

    /**
     * 加载更旧数据时 DataPredicate
     */
    DataPredicate getLoadPrevPredicate();

    /**
     * 无数据时 DataPredicate
     */
    DataPredicate getEmptyPredicate();
}
