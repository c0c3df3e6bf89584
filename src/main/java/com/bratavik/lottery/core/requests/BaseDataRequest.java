/*
 * Requests BasicData under API code 10002; buildParams returns null, so the request carries no
 * parameters of its own.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.BasicData;

public class BaseDataRequest extends LotteryRequest<BasicData> {
	public static final int API_CODE = 10002;

	public static BaseDataRequest create() {
		return new BaseDataRequest();
	}

	private BaseDataRequest() {
		super(API_CODE);
	}

	@Override
	protected Object buildParams() {
		return null;
	}
}
