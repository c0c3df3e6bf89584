/*
 * Holds one share's data in immutable fields that the constructor sets once and the getters
 * return. The image can be a URL, a drawable resource id, or neither, because both fields are
 * nullable references.
 */
package com.bratavik.lottery.core.models;

/**
 * What a share sends: title, text, target page, image (URL or drawable id) and the SMS text.
 */
public class ShareInfo {
    private final String title;

    private final String content;

    private final String targetUrl;

    private final String imageUrl;

    /**
     * Boxed so that null can mean "no drawable resource". A caller must check for null before
     * treating the value as an int.
     */
    private final Integer imageResId;

    private final String smsContent;

    public ShareInfo(String title, String content, String targetUrl, String imageUrl, Integer imageResId, String smsContent) {
        this.title = title;
        this.content = content;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.imageResId = imageResId;
        this.smsContent = smsContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Integer getImageResId() {
        return imageResId;
    }

    public String getSmsContent() {
        return smsContent;
    }
}
