/*
 * Paged request whose own parameters are a BasicData.QueryParams object: setQueryParams stores it
 * and doBuildParams returns it, so it fills the params slot of the paging wrapper, or null if it
 * was never set.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.PagedResults;

public class BasePagingQueryLotteryRequest<T extends PagedResults<?>, E extends BasePagingQueryLotteryRequest<T,E>>
		extends BasePagingLotteryRequest<T, E> {

	private BasicData.QueryParams queryParams;

	public BasePagingQueryLotteryRequest(int apiCode) {
		super(apiCode);
	}

	public BasePagingQueryLotteryRequest(int apiCode, int version) {
		super(apiCode, version);
	}

	public E setQueryParams(BasicData.QueryParams queryParams) {
		this.queryParams = queryParams;
		return self();
	}

	@Override
	protected Object doBuildParams() {
		return this.queryParams;
	}
}
