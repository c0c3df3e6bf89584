/*
 * Maps goods type ids 1 to 5 onto constants; getGoodType searches values() in order and returns
 * null for a null or unknown id.
 */
package com.bratavik.lottery.guess.defines;

/**
 * 商品类型
 */

public enum GoodType {
    /**
     * 道具
     */
    Prop(1),
    /**
     * 钻石
     */
    Diamond(2),
    /**
     * 虚拟
     */
    Virtual(3),
    /**
     * 实物
     */
    Goods(4),
    /**
     * 通话
     */
    Calls(5);

    private final int goodTypeId;

    GoodType(int value) {
        this.goodTypeId = value;
    }

    public int getGoodTypeId() {
        return goodTypeId;
    }

    /**
     * For example, 4 gives Goods, while 0 or 6 gives null.
     */
    public static GoodType getGoodType(Integer value) {
        if (value != null) {
            for (GoodType type : values()) {
                if (type.getGoodTypeId() == value) {
                    return type;
                }
            }
        }
        return null;
    }
}
