/*
 * Fetches a UserHomeInfo for one user, passing only userId in its parameter map.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.recommend.models.UserHomeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取用户主页信息的请求。
 */
public class UserHomePageRequest extends LotteryRequest<UserHomeInfo> {

    public static final int API_CODE = 60204;

    public static UserHomePageRequest create() {
        return new UserHomePageRequest();
    }

    private int userId;

    private UserHomePageRequest() {
        super(API_CODE);
    }

    @Override
    protected Object buildParams() {
        Map params = new HashMap();
        // userId is always sent, as 0 when setUserId was not called. buildParams reads the field
        // at call time, so setUserId has to come before it.
        params.put("userId", this.userId);
        return params;
    }

    public UserHomePageRequest setUserId(int userId) {
        this.userId = userId;
        return this;
    }
}
