/*
 * Binding-info kinds, each carrying a fixed integer code: 1 review, 2 ID card, 3 phone.
 */
package com.bratavik.lottery.member.defines;

/**
 * 用户绑定信息类型
 */
public enum UserBindingType {
    // 审核(个人信息认证和实名认证)
    BindingUserInfo(1),
    // 身份证验证
    BindingIdCard(2),
    // 绑定手机号(成功的)
    BindingPhoneNumber(3);

    private final int Type;

    UserBindingType(int type) {
        this.Type = type;
    }

    public int getType() {
        return this.Type;
    }
}
