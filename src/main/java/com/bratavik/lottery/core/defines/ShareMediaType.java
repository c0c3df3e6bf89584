/*
 * Lists the share media by display name and maps a name back to its constant.
 */
package com.bratavik.lottery.core.defines;

import android.text.TextUtils;

/**
 * 分享媒介类别
 *
 */
public enum ShareMediaType {

    WeChat("微信"), WeChatMoments("朋友圈"), QQ("QQ"), QZone("QQ空间"), SinaWeiBo("新浪微博")
    , SMS("短信"), TencentWeibo("腾讯微博");

    private final String name;

    ShareMediaType(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }

    public static ShareMediaType getShareMediaType(String name) {
        for (ShareMediaType item : ShareMediaType.values()) {
            // TextUtils.equals accepts null, and no constant has a null name, so a null or unknown
            // name returns null.
            if (TextUtils.equals(name, item.getName())) {
                return item;
            }
        }
        return null;
    }
}
