/*
 * Lists twelve play types of this lottery, from the any-N picks to the first-two and first-three
 * group and direct bets. Each has a server code, a full label and a short label. Parceling writes
 * only the ordinal, and CREATOR turns it back into a constant with values()[ordinal]. The order of
 * the constants is therefore what a Parcel encodes.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 11选5; each code is the server's play-type id (base data, miss data, stored picks, schemes).
 */
public enum Tc11X5PlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes run 1..12 and ordinals 0..11 in the same order, so code = ordinal + 1. For example,
     * F3Arr has ordinal 11 and code 12.
     */
    R1(1, "任选一", "任一"),
    R2(2, "任选二", "任二"),
    R3(3, "任选三", "任三"),
    R4(4, "任选四", "任四"),
    R5(5, "任选五", "任五"),
    R6(6, "任选六", "任六"),
    R7(7, "任选七", "任七"),
    R8(8, "任选八", "任八"),
    F2Com(9, "前二组选", "前二组"),
    F2Arr(10, "前二直选", "前二直"),
    F3Com(11, "前三组选", "前三组"),
    F3Arr(12, "前三直选", "前三直");

    private final int code;
    private final String name;
    private final String shortName;

    private Tc11X5PlayTypeConfig(int code, String name, String shortName) {
        this.code = code;
        this.name = name;
        this.shortName = shortName;
    }

    @Override
    public int getCode() {
        // Returns the server code, which is one more than ordinal() for every constant here. Do
        // not use the two interchangeably.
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
        // Writes the ordinal, so R1 is parceled as 0 even though its code is 1. Reordering
        // constants changes the meaning of the parceled value.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<Tc11X5PlayTypeConfig> CREATOR = new Parcelable.Creator<Tc11X5PlayTypeConfig>() {
        @Override
        public Tc11X5PlayTypeConfig createFromParcel(Parcel source) {
            // Indexes values() with the parceled int. Any value outside 0..11 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public Tc11X5PlayTypeConfig[] newArray(int size) {
            return new Tc11X5PlayTypeConfig[size];
        }
    };
}
