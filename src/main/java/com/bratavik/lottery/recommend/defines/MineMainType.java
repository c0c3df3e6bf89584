/*
 * Lists the three tabs of the user's own recommendation lists, each with an id taken from
 * RecommendType and a short and a long label. getMineMainType scans values() in declaration order
 * and returns the first tab whose id matches, or null when none does, so callers must handle an
 * unknown id.
 */
package com.bratavik.lottery.recommend.defines;

/** Tabs of "my recommendations"; the ids are the RecommendRequest types of their lists. */
public enum MineMainType {
    PUBLISH(RecommendType.PUBLISH.getId(), "发布的", "我的发布"),
    BUY(RecommendType.BUY.getId(), "购买的", "我的购买"),
    FOLLOW(RecommendType.FOLLOW.getId(), "关注的", "我的关注");

    private final int id;
    private final String name;
    private final String alias;

    MineMainType(int id, String name, String alias) {
        this.id = id;
        this.name = name;
        this.alias = alias;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public static MineMainType getMineMainType(int id) {
        for (MineMainType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
