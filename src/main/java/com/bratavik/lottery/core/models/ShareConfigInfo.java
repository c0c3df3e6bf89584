/*
 * Immutable app key, secret and optional redirect URL for one share media type; the three-argument
 * constructor leaves the redirect URL null, and getters return each value as given.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.lottery.core.defines.ShareMediaType;

public class ShareConfigInfo {
    private final String appKey;
    private final String appSecret;
    private final String redirectUrl;
    private final ShareMediaType shareMediaType;

    public ShareConfigInfo(ShareMediaType shareMediaType, String appKey, String appSecret) {
        this(shareMediaType, appKey, appSecret, null);
    }

    public ShareConfigInfo(ShareMediaType shareMediaType, String appKey, String appSecret, String redirectUrl) {
        this.appKey = appKey;
        this.shareMediaType = shareMediaType;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
    }

    public ShareMediaType getShareMediaType() {
        return shareMediaType;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
