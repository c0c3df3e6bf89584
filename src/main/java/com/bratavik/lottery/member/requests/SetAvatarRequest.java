/*
 * Sends an avatar value under API code 21601 as the bare parameter object, not wrapped in a map.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

public class SetAvatarRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 21601;

    private String avatar;

    public static SetAvatarRequest create() {
        return new SetAvatarRequest();
    }

    private SetAvatarRequest() {
        super(API_CODE);
    }

    /**
     * The avatar string itself is returned, so the result is null if setAvatar was never called.
     */
    @Override
    protected Object buildParams() {
        return avatar;
    }

    public SetAvatarRequest setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
