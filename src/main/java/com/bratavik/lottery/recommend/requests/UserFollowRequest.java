/*
 * Sends a follow or unfollow for one user in a single request. The direction comes from the follow
 * flag, not from a separate API code.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 关注/取消关注用户的请求。
 */
public class UserFollowRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 60301;

    public static UserFollowRequest create() {
        return new UserFollowRequest();
    }

    private boolean follow;
    private int userId;

    private UserFollowRequest() {
        super(API_CODE);
    }

    public UserFollowRequest setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public UserFollowRequest setFollow(boolean follow) {
        this.follow = follow;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map params = new HashMap(2);
        params.put("userId", this.userId);
        // Both keys are always present. follow is a primitive boolean defaulting to false, so a
        // request built without setFollow(true) sends follow=false, and userId defaults to 0.
        params.put("follow", this.follow);
        return params;
    }
}
