/*
 * Base for paging requests. It reports its body type as PagedResults parameterized by the type
 * that TypeUtil.getGenericsType resolves from this instance, and passes apiCode and version
 * unchanged to BasePagingLotteryRequest.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.models.PagedResults;

import java.lang.reflect.Type;

/**
 * 分页数据请求基类.
 */
public abstract class PagingLotteryRequest<T, E extends PagingLotteryRequest<T, E>>
        extends BasePagingLotteryRequest<PagedResults<T>, E> {

    public PagingLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public PagingLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    protected Type getBodyGenericsType() {
        return TypeUtil.getParameterizedType(PagedResults.class, TypeUtil.getGenericsType(this));
    }


}
