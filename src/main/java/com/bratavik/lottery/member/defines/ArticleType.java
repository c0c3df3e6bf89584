/*
 * Article categories, each pairing a numeric type code with a display name. Declaration order
 * differs from code order, because NOTICE has code 4 but is listed second.
 */
package com.bratavik.lottery.member.defines;

/**
 * 资讯类别
 */
public enum ArticleType {
    /*全部*/
    ALL(0, "全部"),
    /*公告*/
    NOTICE(4, "公告"),
    /*足球*/
    FOOTBALL(1, "足球"),
    /*篮球*/
    BASKETBALL(2, "篮球"),
    /*数字彩*/
    DIGIT(3, "数字彩");

    private final Integer type;
    private final String name;

    ArticleType(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Linear search by code. It returns null for a null argument or an unmatched code; for
     * example, 5 gives null and 3 gives DIGIT.
     */
    public static ArticleType getArticleType(Integer type) {
        if (type != null) {
            for (ArticleType t : ArticleType.values()) {
                if (t.getType() == type) {
                    return t;
                }
            }
        }
        return null;
    }

}
