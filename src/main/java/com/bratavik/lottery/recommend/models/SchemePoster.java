/*
 * Read-only description of the user who posts a scheme: a numeric id, name, avatar, master level
 * and bio strings, and a list of badge tags. All are fixed by the constructor and read through
 * getters. RecommendRecordsItem, SearchExpertInfo and UserHomeInfo each embed one.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 方案用户信息
 * 
 */

public class SchemePoster {
    private final int userId;

    private final String name;

    /**
     * All three strings are kept exactly as passed in; no formatting or checking happens here.
     */
    private final String avatar, masterLevel, bio;

    private final ArrayWrapper<TagInfo> badges;

    public SchemePoster(int userId, String name, String avatar, String masterLevel, String bio,
            ArrayWrapper<TagInfo> badges) {
        super();
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.masterLevel = masterLevel;
        this.bio = bio;
        this.badges = badges;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMasterLevel() {
        return masterLevel;
    }

    public String getBio() {
        return bio;
    }

    public ArrayWrapper<TagInfo> getBadges() {
        return badges;
    }

}
