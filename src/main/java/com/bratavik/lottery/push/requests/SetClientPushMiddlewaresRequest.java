/*
 * Builds the lottery request with API code 90291 whose parameters are a list of integers;
 * setParams stores the list as passed and returns this, and buildParams returns it unchanged, or
 * null if it was never set.
 */
package com.bratavik.lottery.push.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.List;

public class SetClientPushMiddlewaresRequest extends VoidBodyLotteryRequest {

	public final static int API_CODE = 90291;
	private List<Integer> params;
	public static SetClientPushMiddlewaresRequest create() {
		return new SetClientPushMiddlewaresRequest();
	}

	private SetClientPushMiddlewaresRequest() {
		super(API_CODE);
	}

	public SetClientPushMiddlewaresRequest setParams(final List<Integer> params) {
		this.params = params;
		return this;
	}

	@Override
	protected Object buildParams() {
		return this.params;
	}
}
