/*
 * A builder-style paged request: each setter returns the request so calls can chain, and
 * getPagedData returns an Observable of the page type.
 */
package com.bratavik.android.ui.paging;

import java.util.HashMap;

import rx.Observable;

public interface PagedRequest<T extends PageData<?>> {
    PagedRequest<T> setPageNumber(Integer pageNumber);

    /**
     * 是否加载指定 Page 以前的数据
     */
    PagedRequest<T> setLoadBeforePage(Boolean loadBeforePage);

    PagedRequest<T> setBeforePage(Integer beforePage);

    PagedRequest<T> setGetPagedDataParams(HashMap<String, Object> params);

    Observable<T> getPagedData();
}
