/*
 * One page of results handed to the paging UI through PageData. It carries the records and whether
 * more follow. It can also carry page markers before and after this page, empty-state text, a
 * total count and load and empty predicates. The shorter constructors leave every one of these
 * optional values null. All fields are final and are set once in the constructor, and each getter
 * returns its field as stored.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.paging.PageData;
import com.bratavik.android.ui.models.DataPredicate;

public class PagedResults<T> implements PageData<T> {
    protected final ArrayWrapper<T> records;
    protected final boolean hasNext;

    /**
     * Boxed so they can be null; the two-argument constructor leaves both null, and the
     * four-argument one sets only these two besides records and hasNext.
     */
    protected final Integer beforePage;
    protected final Integer afterPage;

    private final String emptyTips;
    private final Integer totalCount;
    private final DataPredicate loadMorePredicate;
    private final DataPredicate loadPrevPredicate;
    private final DataPredicate emptyPredicate;

    public PagedResults(final ArrayWrapper<T> records, final boolean hasNext) {
        this(records, hasNext, null, null, null, null, null, null, null);
    }

    public PagedResults(final ArrayWrapper<T> records, final boolean hasNext, final Integer beforePage,
            final Integer afterPage) {
        this(records, hasNext, beforePage, afterPage, null, null, null, null, null);
    }

    /**
     * Mind the order: loadPrevPredicate comes before loadMorePredicate here, so swapping these two
     * same-typed arguments still compiles and silently exchanges their roles.
     */
    public PagedResults(final ArrayWrapper<T> records, final boolean hasNext, final Integer beforePage,
            final Integer afterPage, final String emptyTips, final Integer totalCount,
            final DataPredicate loadPrevPredicate, final DataPredicate loadMorePredicate,
            final DataPredicate emptyPredicate) {
        this.records = records;
        this.hasNext = hasNext;
        this.emptyTips = emptyTips;
        this.totalCount = totalCount;
        this.loadMorePredicate = loadMorePredicate;
        this.emptyPredicate = emptyPredicate;

        this.beforePage = beforePage;
        this.afterPage = afterPage;
        this.loadPrevPredicate = loadPrevPredicate;
    }

    @Override
    public ArrayWrapper<T> getRecords() {
        // Returns the wrapper itself, not a copy, so callers share it with this page.
        return records;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    /**
     * Same value as isHasNext, exposed under the name PageData expects.
     */
    @Override
    public boolean isHasMore() {
        return hasNext;
    }

    @Override
    public String getEmptyTips() {
        return emptyTips;
    }

    @Override
    public Integer getTotalCount() {
        return totalCount;
    }

    @Override
    public DataPredicate getLoadMorePredicate() {
        return loadMorePredicate;
    }

    @Override
    public DataPredicate getEmptyPredicate() {
        return emptyPredicate;
    }

    @Override
    public Integer getAfterPage() {
        return afterPage;
    }

    @Override
    public Integer getBeforePage() {
        return beforePage;
    }

    @Override
    public DataPredicate getLoadPrevPredicate() {
        return loadPrevPredicate;
    }
}
