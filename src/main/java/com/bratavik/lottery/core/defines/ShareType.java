/*
 * Describes each share target shown to the user with a platform id, a drawable icon, a label and a
 * linked ShareMediaType. A target can be found either by media type or by platform id. SCOPYLINK
 * is the one target with no media type, and its id is -1.
 */
package com.bratavik.lottery.core.defines;

import com.bratavik.lottery.core.AppResources;

/**
 * 分享类别
 *
 */
public enum ShareType {

    /**
     * Declaration order, which values() and both lookups follow, is not id order: the constant
     * with id 7 comes before those with ids 5 and 6.
     */
    SWECHAT(1, AppResources.DrawableIds.core_ic_share_wechat, "微信", ShareMediaType.WeChat)
    , SWECHATMOMENTS(2, AppResources.DrawableIds.core_ic_share_wechatmoments, "朋友圈", ShareMediaType.WeChatMoments)
    , SQQ(3, AppResources.DrawableIds.core_ic_share_qq, "QQ", ShareMediaType.QQ)
    , SQZONE(4, AppResources.DrawableIds.core_ic_share_qzone, "QQ空间", ShareMediaType.QZone)
    , STENCENTWEIBO(7, AppResources.DrawableIds.core_ic_share_tencentweibo, "腾讯微博", ShareMediaType.TencentWeibo)
    , SSINAWEIBO(5, AppResources.DrawableIds.core_ic_share_sinaweibo, "新浪微博", ShareMediaType.SinaWeiBo)
    , SSHORTMESSAGE(6, AppResources.DrawableIds.core_ic_share_sms, "短信", ShareMediaType.SMS)
    , SCOPYLINK(-1, AppResources.DrawableIds.core_ic_share_copy, "复制连接", null);


    private final int PlatformType;
    private final int Icon;
    private final String Name;
    private final ShareMediaType shareMediaType;

    ShareType(int platformType, int icon, String name, ShareMediaType shareMediaType) {
        this.PlatformType = platformType;
        this.Icon = icon;
        this.Name = name;
        this.shareMediaType = shareMediaType;
    }

    public static ShareType getShareType(ShareMediaType shareMediaType) {
        for (ShareType item : ShareType.values()) {
            // Media types are compared by identity. Passing null matches SCOPYLINK, the only
            // constant whose media type is null.
            if (shareMediaType == item.getShareMediaType()) {
                return item;
            }
        }
        return null;
    }

    public static ShareType getShareType(int id) {
        for (ShareType item : ShareType.values()) {
            // Ids are unique, so -1 gives SCOPYLINK and an unknown id gives null.
            if (id == item.getPlatformType()) {
                return item;
            }
        }
        return null;
    }

    public int getPlatformType() {
        return PlatformType;
    }

    public int getIcon() {
        return Icon;
    }

    public String getName() {
        return Name;
    }

    public ShareMediaType getShareMediaType() {
        return shareMediaType;
    }
}
