/*
 * Holds one article entry: its URL, title, image URL, author name and time text. All five are
 * final, set once by the constructor and returned unchanged.
 */
package com.bratavik.lottery.member.models;

public class InformationArticleInfo {
    private final String articleUrl;
    private final String title;
    private final String imageUrl;
    private final String authorName;
    private final String timeText;

    /**
     * Five String parameters in a row. Callers must keep the order articleUrl, title, imageUrl,
     * authorName, timeText, because a swap still compiles. No value is checked for null.
     */
    public InformationArticleInfo(String articleUrl, String title, String imageUrl,
            String authorName, String timeText) {
        this.articleUrl = articleUrl;
        this.title = title;
        this.imageUrl = imageUrl;
        this.authorName = authorName;
        this.timeText = timeText;
    }


    public String getArticleUrl() {
        return articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTimeText() {
        return timeText;
    }

}
