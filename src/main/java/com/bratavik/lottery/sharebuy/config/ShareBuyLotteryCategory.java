/*
 * Groups lottery types into share-buy plan categories, each with a numeric code, a display label,
 * its member types and a primary flag. A category crosses process boundaries as a Parcelable by
 * writing only its ordinal, and CREATOR maps that ordinal back through values(), so both sides
 * must share the same constant order.
 */
package com.bratavik.lottery.sharebuy.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.LotteryType;

/**
 * 合买方案类型
 */
public enum ShareBuyLotteryCategory implements Parcelable {
    /**
     * Codes currently equal ordinals (0 to 4), but parceling uses the ordinal, not the code, so
     * inserting or reordering constants changes what a parceled value decodes to. The three match
     * categories each cover one type and are primary, while football pools and number games group
     * several types.
     */
    Jczq(0, "竞彩足球", ArrayWrapper.of(LotteryType.Jczq), true), Jclq(1, "竞彩篮球", ArrayWrapper.of(LotteryType.Jclq), true), Bjdc(2,
        "北京单场", ArrayWrapper.of(LotteryType.Bjdc), true), Zc(3, "足彩", ArrayWrapper.of(LotteryType.Toto14, LotteryType.Toto9,
        LotteryType.Toto6, LotteryType.Goal4), false), Szc(4, "数字彩", ArrayWrapper.of(LotteryType.DcBall, LotteryType.SuperLotto,
        LotteryType.SevenStar, LotteryType.Fc3D, LotteryType.Pl3, LotteryType.Pl5), false);
    // 编码
    private final int code;
    // 文本
    private final String label;
    // 包含的彩种类型
    private final ArrayWrapper<LotteryType> lotteryTypes;
    // 是否为首要品类
    private final boolean primary;

    ShareBuyLotteryCategory(int code, String label, ArrayWrapper<LotteryType> lotteryTypes, boolean primary) {
        this.code = code;
        this.label = label;
        this.lotteryTypes = lotteryTypes;
        this.primary = primary;
    }

    /**
     * 获取编码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取文本
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取对应的彩种类型集合
     */
    public ArrayWrapper<LotteryType> getLotteryTypes() {
        return lotteryTypes;
    }

    /**
     * 是否为首要品类
     */
    public boolean isPrimary() {
        return primary;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }

    public static final Creator<ShareBuyLotteryCategory> CREATOR = new Creator<ShareBuyLotteryCategory>() {
        public ShareBuyLotteryCategory createFromParcel(Parcel source) {
            return ShareBuyLotteryCategory.values()[source.readInt()];
        }

        public ShareBuyLotteryCategory[] newArray(int size) {
            return new ShareBuyLotteryCategory[size];
        }
    };
}
