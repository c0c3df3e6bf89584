/*
 * Immutable article summary with a numeric id, title, lottery name, add-time text and image URL.
 * The constructor stores each argument unchanged and the getters only read them back; no
 * validation or formatting happens here.
 */
package com.bratavik.lottery.member.models;

public class ArticleInfo {
    private final int articleId;

    private final String title;

    private final String lotteryName;

    private final String addTime;

    private final String imageUrl;

    public ArticleInfo(int articleId, String title, String lotteryName, String addTime, String imageUrl) {
        this.articleId = articleId;
        this.title = title;
        this.lotteryName = lotteryName;
        this.addTime = addTime;
        this.imageUrl = imageUrl;
    }

    public int getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public String getLotteryName() {
        return lotteryName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
