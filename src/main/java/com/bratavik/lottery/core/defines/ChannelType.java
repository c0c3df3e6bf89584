/*
 * Lists the app's channels with a numeric id and display name. getChannelType maps an id back to
 * its constant by scanning values().
 */
package com.bratavik.lottery.core.defines;

/**
 * 栏目类型
 */
public enum ChannelType {
    Lottery(1, "彩票"), Score(2, "比分"), Guess(3, "竞猜"), Recommend(4, "推荐"),
    Mine(5, "我的"), Result(11, "开奖"), Ranking(12, "排行榜"), Information(13, "资讯"), Columnist(14, "有料");

    ChannelType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    private final int id;
    private final String name;

    public static ChannelType getChannelType(int id) {
        for (ChannelType item : ChannelType.values()) {
            if (item.getId() == id) {
                return item;
            }
        }
        // Ids run 1 to 5 and 11 to 14, so 6 to 10, or any other unknown id, returns null.
        return null;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
