/*
 * Builds and handles the app activation call (API code 10001, version 3). buildParams sends app
 * and system info, either the full device info or, once one is stored, the saved device id, an
 * ignoreAppVersion flag taken from debug mode, and any login token. On success, the hook sets or
 * clears the logged-in user. onActivateSuccess then records the online state, persists a returned
 * device id and hands the result to ActivationHolder. Saving the device id changes later calls:
 * the next buildParams sends deviceId instead of deviceInfo.
 */
package com.bratavik.lottery.core.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.PersistDataManager;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.activation.ActivationHolder;
import com.bratavik.lottery.core.models.ActivateInfo;

import java.util.HashMap;
import java.util.Map;

public class ActivateRequest extends LotteryRequest<ActivateInfo> {
	private static final int API_CODE = 10001;
	private static final int VERSION = 3;

	public static ActivateRequest create() {
		return new ActivateRequest();
	}

	private ActivateRequest() {
		super(API_CODE, VERSION);
	}

	/**
	 * A result with user data replaces the current user; a null result, or one without user data,
	 * logs out, passing false to logout.
	 */
	@Override
	protected void setUserInfoOnSuccess(ActivateInfo value) {
		// 判断用户个人信息
		if (value != null && value.getUserData() != null)
			UserLoginManager.getInstance().setUserInfo(value.getUserData());
		else
			UserLoginManager.getInstance().logout(false);
	}

	@Override
	protected Object buildParams() {
		Map<String, Object> params = new HashMap<String, Object>(2);
		params.put("appInfo", AppEnvironment.getAppInfo());
		params.put("systemInfo", AppEnvironment.getSystemInfo());
		// A first activation, with no stored device id, sends the full device info; after
		// onActivateSuccess has saved an id, only that id is sent.
		if (TextUtils.isEmpty(PersistDataManager.getInstance().getPersistData().getDeviceId()))
			params.put("deviceInfo", AppEnvironment.getDeviceInfo());
		else
			params.put("deviceId", PersistDataManager.getInstance().getPersistData().getDeviceId());
		params.put("ignoreAppVersion", AppEnvironment.isDebugMode());
		params.put("baseDataStructureVersion", 9);

		// The token is added only when non-empty, so an activation without a login omits the key
		// entirely.
		String loginToken = UserLoginManager.getInstance().getLoginToken2();
		if (!TextUtils.isEmpty(loginToken))
			params.put("loginToken", loginToken);

		return params;
	}

	/**
	 * Together with isActivateRequest returning true, this marks the request as the activation
	 * call itself rather than one that waits on activation.
	 */
	@Override
	protected boolean isNeedActivated() {
		return false;
	}

	@Override
	protected boolean isActivateRequest() {
		return true;
	}

	/**
	 * This is static and separate from the request, so the caller must invoke it with the result.
	 * A null result changes nothing, and an empty device id leaves the stored one in place.
	 */
	public static void onActivateSuccess(ActivateInfo result) {
		if (result == null)
			return;

		AppEnvironment.setOnline(result.isOnline());

		if (!TextUtils.isEmpty(result.getDeviceId()))
			PersistDataManager.getInstance().getPersistData().setDeviceId(result.getDeviceId());

		ActivationHolder.setActivateInfo(result);
	}
}
