// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.bean;

/** The share platforms the app offers. */
public enum SHARE_MEDIA {
    SINA,
    QZONE,
    SMS,
    WEIXIN,
    WEIXIN_CIRCLE,
    TENCENT,
    QQ
}
