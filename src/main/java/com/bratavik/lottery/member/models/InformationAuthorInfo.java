/*
 * Holds one author's id, name, intro text and image URL in final fields. The constructor sets them
 * and the getters read them back.
 */
package com.bratavik.lottery.member.models;

public class InformationAuthorInfo {
    private final int authorId;
    private final String name;
    private final String intro;
    private final String imageUrl;

    /**
     * Values are stored as passed, so a null name, intro or image URL reaches callers unchanged.
     */
    public InformationAuthorInfo(int authorId, String name, String intro, String imageUrl) {
        this.authorId = authorId;
        this.name = name;
        this.intro = intro;
        this.imageUrl = imageUrl;
    }

    public int getAuthorId() {
        return authorId;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
