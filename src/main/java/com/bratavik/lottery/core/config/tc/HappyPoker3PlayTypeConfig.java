/*
 * Lists eleven play types of this lottery, each with a code, a full label and a short label. Each
 * constant is written to a Parcel as its ordinal and read back by indexing values(). Here each
 * code equals the ordinal, so the parceled number matches the code. That match only holds while
 * both sequences stay in step.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 快乐扑克; parceled by ordinal like BjdcPlayTypeConfig.
 */
public enum HappyPoker3PlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes run 0..10 in declaration order, so code equals ordinal for every constant. For
     * example, Pair has code 10 and ordinal 10.
     */
    R1(0, "任选一", "任一"),
    R2(1, "任选二", "任二"),
    R3(2, "任选三", "任三"),
    R4(3, "任选四", "任四"),
    R5(4, "任选五", "任五"),
    R6(5, "任选六", "任六"),
    Flush(6, "同花", "同花"),
    StraightFlush(7, "同花顺", "同花顺"),
    Straight(8, "顺子", "顺子"),
    Trips(9, "豹子", "豹子"),
    Pair(10, "对子", "对子");

    private final int code;
    private final String name;
    private final String shortName;

    private HappyPoker3PlayTypeConfig(int code, String name, String shortName) {
        this.code = code;
        this.name = name;
        this.shortName = shortName;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getShortName() {
        return this.shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Uses ordinal(), not code. Changing a code alone leaves the parceled value unchanged,
        // while moving a constant changes it.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<HappyPoker3PlayTypeConfig> CREATOR = new Parcelable.Creator<HappyPoker3PlayTypeConfig>() {
        @Override
        public HappyPoker3PlayTypeConfig createFromParcel(Parcel source) {
            // Indexes values() directly. Any value outside 0..10 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public HappyPoker3PlayTypeConfig[] newArray(int size) {
            return new HappyPoker3PlayTypeConfig[size];
        }
    };
}
