/*
 * Lists the eight play types of this lottery, each with a server code, a full label and a shorter
 * label for compact display. Parceling writes just the ordinal, and CREATOR rebuilds the constant
 * with values()[ordinal]. Because of this, the order of the constants is part of the Parcel
 * format, while the code values are not.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 快3; each code is the server's play-type id (base data, miss data, stored picks, schemes).
 */
public enum Fast3PlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes run 1..8 and ordinals 0..7 in the same order, so code = ordinal + 1. For example,
     * Follow3All has ordinal 7 and code 8.
     */
    Sum(1, "和值", "和值"),
    NotSame2(2, "二不同号", "二不同"),
    Same2Single(3, "二同号单选", "二同单"),
    Same2Ploy(4, "二同号复选", "二同复"),
    NotSame3(5, "三不同号", "三不同"),
    Same3Single(6, "三同号单选", "三同单"),
    Same3All(7, "三同号通选", "三同通"),
    Follow3All(8, "三连号通选", "三连通");

    private final int code;
    private final String name;
    private final String shortName;

    private Fast3PlayTypeConfig(int code, String name, String shortName) {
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
        // Inserting or reordering constants changes their ordinals. A Parcel written under one
        // constant order would then read back as a different play type under another order.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<Fast3PlayTypeConfig> CREATOR = new Parcelable.Creator<Fast3PlayTypeConfig>() {
        @Override
        public Fast3PlayTypeConfig createFromParcel(Parcel source) {
            // Reading 7 yields Follow3All. Any value outside 0..7 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public Fast3PlayTypeConfig[] newArray(int size) {
            return new Fast3PlayTypeConfig[size];
        }
    };
}
