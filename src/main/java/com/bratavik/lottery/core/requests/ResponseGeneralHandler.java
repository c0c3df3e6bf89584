/*
 * Handles each server response wrapper as an RxJava action. It stores the session, logs the user
 * out on result code 201 or on a success that carries no login hash, and updates or refreshes base
 * data by version. It then replaces the global data and refreshes the user info when the login
 * hash differs from the stored user's hash. The steps run in that order. A missing or failed
 * response stops right after the session step.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.GeneralDataHolder;
import com.bratavik.lottery.core.UserLoginManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.ExtraData;
import com.bratavik.lottery.core.models.GeneralData;
import com.bratavik.lottery.core.models.UserInfo;

import rx.functions.Action1;

/**
 * 通用响应处理器
 * 
 */
public class ResponseGeneralHandler<T> implements Action1<LotteryResponseWrapper<T>> {

    protected ResponseGeneralHandler() {
    }

    public static <T> ResponseGeneralHandler<T> create() {
        return new ResponseGeneralHandler<T>();
    }

    @Override
    public void call(LotteryResponseWrapper<T> wrapper) {
        // The session is saved before any check, so even a wrapper with no response updates it.
        AppEnvironment.setSession(wrapper.getSessionInfo());
        if (wrapper.getResponse() == null) {
            return;
        }

        if (!wrapper.getResponse().isSuccess()) {
            if (wrapper.getResponse().getResultCode() == 201) {
                UserLoginManager.getInstance().logout(false);
            }
            return;
        } else {
            // A successful response without a login hash counts as logged out, but processing
            // still goes on below.
            if (wrapper.getLoginInfoHash() == null) {
                UserLoginManager.getInstance().logout(false);
            }
        }

        // 处理通用数据
        BasicData basicData = null;
        GeneralData generalData = null;
        final ExtraData extraData = wrapper.getResponse().getExtraData();
        // 处理基础数据
        String baseDataVersion = wrapper.getBaseDataVersion();
        // Without a base data version, base data is left alone. With one, base data carried in the
        // response replaces the local copy; otherwise a refresh runs only when the stored version
        // differs from the one received.
        if (baseDataVersion != null) {
            basicData = extraData != null ? extraData.getBasicData() : null;
            if (basicData != null) {
                BaseDataManager.getInstance().update(baseDataVersion, basicData);
            } else if (!baseDataVersion.equals(BaseDataManager.getInstance().getVersion())) {
                BaseDataManager.getInstance().refresh();
            }
        }
        // 处理全局数据
        generalData = extraData != null ? extraData.getGeneralData() : null;
        // Set even when null, so a response without general data clears the previous value.
        GeneralDataHolder.getInstance().set(generalData);

        UserInfo oldUserInfo = UserLoginManager.getInstance().getUserInfo();
        // Skipped when the hash is null, which includes the logout case handled above.
        if (oldUserInfo != null && wrapper.getLoginInfoHash() != null) {
            if (!oldUserInfo.getHash().equals(wrapper.getLoginInfoHash())) {
                // 登录用户与执行中的不一致
                UserLoginManager.getInstance().refreshUserInfo();
            }
        }
    }

}
