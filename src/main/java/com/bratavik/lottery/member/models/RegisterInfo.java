/*
 * Bundles the UserInfo from a registration with a list of RegisterJumpInfo entries. Both are held
 * in final fields set by the constructor, and neither is checked for null.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.UserInfo;

public class RegisterInfo {
    private final UserInfo userInfo;
    private final ArrayWrapper<RegisterJumpInfo> registerEndJumpItems;

    public RegisterInfo(UserInfo userInfo,
            ArrayWrapper<RegisterJumpInfo> registerEndJumpItems) {
        this.userInfo = userInfo;
        this.registerEndJumpItems = registerEndJumpItems;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ArrayWrapper<RegisterJumpInfo> getRegisterEndJumpItems() {
        return registerEndJumpItems;
    }
}
