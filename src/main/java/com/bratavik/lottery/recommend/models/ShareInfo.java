/*
 * Read-only title, link and brief strings for sharing, set once in the constructor; UserHomeInfo
 * holds one of these.
 */
package com.bratavik.lottery.recommend.models;

public class ShareInfo {
    private final String title;

    private final String link;

    private final String brief;

    public ShareInfo(String title, String link, String brief) {
        super();
        this.title = title;
        this.link = link;
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getBrief() {
        return brief;
    }

}
