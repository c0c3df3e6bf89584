/*
 * Immutable lottery type entry made of an ID, a name and an image, plus the fixed set of type IDs
 * for which betting is enabled.
 */
package com.bratavik.lottery.core.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class LotteryTypeConfig {
    private final int typeId;
    private final String name;
    private final String image;

    public static final int TYPE_ID_GD11X5 = 115;
    public static final int TYPE_ID_MUCHHAPPY = 119;
    public static final int TYPE_ID_SSC = 120;
    public static final int TYPE_ID_K3 = 123;

    /**
     * Only GD11X5, MUCHHAPPY and K3 are listed, so isCanBetting returns false for TYPE_ID_SSC and
     * for any unlisted ID.
     */
    public static final ArrayWrapper<Integer> CAN_BETTING = ArrayWrapper.of(
            TYPE_ID_GD11X5, TYPE_ID_MUCHHAPPY, TYPE_ID_K3);

    public static boolean isCanBetting(int typeId) {
        return CAN_BETTING.contains(typeId);
    }

    public LotteryTypeConfig(int typeId, String name, String image) {
        this.typeId = typeId;
        this.name = name;
        this.image = image;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
