/*
 * Personal-info field kinds, each mapped to integer codes 1 to 4.
 */
package com.bratavik.lottery.member.defines;

/**
 * 个人信息类型
 */
public enum UserInfoType {
    QQ(1),
    Address(2),
    Postcode(3),
    Bio(4);

    private final int type;

    UserInfoType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
