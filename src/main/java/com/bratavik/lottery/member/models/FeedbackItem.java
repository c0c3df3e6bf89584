/*
 * Holds one feedback entry: a nested Poster for the author, plus content, time, reply content and
 * avatar, grade tips and a photo URL. The fields are not final, but gradeTips is the only one with
 * a setter. After construction, the public API can change only that value.
 */
package com.bratavik.lottery.member.models;

public class FeedbackItem {

    /**
     * The constructor is declared above the fields. Java allows this, and the assignments still
     * target the fields declared below.
     */
    public FeedbackItem(int tcId, Poster poster, String content, String time, String replyContent,
            String replyAvatar, String gradeTips, String photoUrl) {
        this.tcId = tcId;
        this.poster = poster;
        this.content = content;
        this.time = time;
        this.replyContent = replyContent;
        this.replyAvatar = replyAvatar;
        this.gradeTips = gradeTips;
        this.photoUrl = photoUrl;
    }

    private int tcId;
    private Poster poster;
    private String content;
    private String time;
    private String replyContent;
    private String replyAvatar;
    private String gradeTips;
    private String photoUrl;

    public int getTcId() {
        return tcId;
    }

    public Poster getPoster() {
        return poster;
    }

    public String getContent() {
        return content;
    }


    public String getTime() {
        return time;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyAvatar() {
        return replyAvatar;
    }

    public String getGradeTips() {
        return gradeTips;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Replaces the tips on this instance in place, so every holder of the same FeedbackItem
     * reference sees the new text.
     */
    public void setGradeTips(String gradeTips) {
        this.gradeTips = gradeTips;
    }

    /**
     * A static nested class, so it can be created without a FeedbackItem, e.g. new
     * FeedbackItem.Poster(userId, name, avatar). Its three values are set only by its constructor.
     */
    public static class Poster {

        public Poster(int userId, String name, String avatar) {
            this.userId = userId;
            this.name = name;
            this.avatar = avatar;
        }

        private int userId;
        private String name;
        private String avatar;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }


    }
}
