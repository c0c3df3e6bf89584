/*
 * Request for user information under code 20001, sending no parameters. Instances come only from
 * create(), because the constructor is private.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.models.UserInfo;

/**
 * 用户信息请求: 20001
 */
public class UserInfoRequest extends LotteryRequest<UserInfo> implements ActivityCallbacks {

    public static final int API_CODE = 20001;

    public static UserInfoRequest create() {
        return new UserInfoRequest();
    }

    private UserInfoRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        // No parameters are sent; the API code alone identifies the call.
        return null;
    }

}
