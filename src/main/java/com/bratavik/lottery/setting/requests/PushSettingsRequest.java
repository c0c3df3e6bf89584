/*
 * Builds the request that submits push settings: create() then setParams() stores a wrapped
 * PushSetting array, and buildParams() hands that same object, which may be null, to the
 * VoidBodyLotteryRequest base under API code 90211.
 */
package com.bratavik.lottery.setting.requests;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PushSetting;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class PushSettingsRequest extends VoidBodyLotteryRequest {
	public static final int API_CODE = 90211;
	private ArrayWrapper<PushSetting> params;

	public static PushSettingsRequest create() {
		return new PushSettingsRequest();
	}

	/**
	 * 构造函数
	 */
	private PushSettingsRequest() {
		super(API_CODE, 3);
	}

	public PushSettingsRequest setParams(ArrayWrapper<PushSetting> params) {
		this.params = params;
		return this;
	}

	@Override
	protected Object buildParams() {
		return params;
	}
}
