/*
 * Builds the lottery request with API code 90201 that sends push registration entries: create()
 * makes an instance, setParams stores a wrapped array of Param and returns this for chaining, and
 * buildParams hands that wrapper back as the request parameters, or null if setParams was never
 * called.
 */
package com.bratavik.lottery.push.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PushRegisterRequest extends VoidBodyLotteryRequest {

	public final static int API_CODE = 90201;
	private ArrayWrapper<Param> params;
	public static PushRegisterRequest create() {
		return new PushRegisterRequest();
	}

	private PushRegisterRequest() {
		super(API_CODE);
	}

	public PushRegisterRequest setParams(final ArrayWrapper<Param> params) {
		this.params = params;
		return this;
	}

	@Override
	protected Object buildParams() {
		return this.params;
	}

	/**
	 * One entry: a type number, a token and a bundle id, all fixed at construction.
	 */
	public static class Param {
		private final int type;
		private final String token;
		private final String bundleID;

		public Param(int type, String token, String bundleID) {
			this.type = type;
			this.token = token;
			this.bundleID = bundleID;
		}

		public static Param create(final int type, final String token, final String bundleID) {
			return new Param(type, token, bundleID);
		}

		public int getType() {
			return this.type;
		}

		public String getToken() {
			return this.token;
		}
	}
}
