/*
 * Lists the app editions, each with a numeric id and a display name; the ids skip 3.
 */
package com.bratavik.lottery.core.defines;

/**
 * 应用版本
 */
public enum AppType {
    Classic(0, "经典版"), New(1, "竞彩版"), Win007(2, "球探版"), Recommend(4, "推荐版"), Information(5, "资讯版");

    AppType(int id, String name) {
        this.id = id;
        Name = name;
    }

    private final int id;
    private final String Name;

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
