/*
 * Lists the two sports with an id and display name. getSportType maps 1 to Football, 2 to
 * Basketball and any other id to null.
 */
package com.bratavik.lottery.core.defines;

/**
 * 项目分类
 */

public enum SportType {
    Football(1, "足球"), Basketball(2, "篮球");

    SportType(int id, String name) {
        this.id = id;
        Name = name;
    }

    private final int id;
    private final String Name;

    public static SportType getSportType(int id) {
        for (SportType item : SportType.values()) {
            if (item.getId() == id) {
                return item;
            }
        }

        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return Name;
    }
}
