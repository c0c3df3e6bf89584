/*
 * Paged query request whose response body is read as PagedResults of T, with the stored query
 * parameters as the request parameters. E is the concrete subclass type, so setQueryParams can
 * return it for chained calls.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;

import java.lang.reflect.Type;

/**
 * 分页请求标准实现.
 * 
 * <p>
 * 分页查询标准实现类，T为返回的数据List元素类型。
 */
public class PagingQueryLotteryRequest<T, E extends PagingQueryLotteryRequest<T, E>> extends
        BasePagingQueryLotteryRequest<PagedResults<T>, E> {

    private BasicData.QueryParams queryParams;

    /**
     * 接口构造器
     * 
     * @param apiCode 接口编号
     */
    public PagingQueryLotteryRequest(int apiCode) {
        super(apiCode);
    }

    /**
     * 接口构造器
     * 
     * @param apiCode 接口编号
     * @param version 接口版本号
     */
    public PagingQueryLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    public E setQueryParams(BasicData.QueryParams queryParams) {
        this.queryParams = queryParams;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        // Null until setQueryParams has been called.
        return queryParams;
    }

    @Override
    protected Type getBodyGenericsType() {
        // Builds PagedResults<X> for reading the response body, where X is the type that
        // TypeUtil.getGenericsType reads from this instance.
        return TypeUtil.getParameterizedType(PagedResults.class, TypeUtil.getGenericsType(this));
    }

}
