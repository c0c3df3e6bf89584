/*
 * Lists six play types of this lottery, each with a code, a full label and a short label, ending
 * with the mixed parlay. Parceling stores only the ordinal, and CREATOR recovers the constant by
 * indexing values(). Declaration order is therefore what a Parcel encodes. The codes match the
 * ordinals because both run 0..5 in the same order.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 竞彩足球; parceled by ordinal like BjdcPlayTypeConfig.
 */
public enum JczqPlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes 0..5 follow declaration order, so code equals ordinal. For example, HfToto has code 4
     * and ordinal 4.
     */
    Toto(0, "胜平负", "胜平负"),
    HToto(1, "让球胜平负", "让球"),
    Score(2, "比分", "比分"),
    Goals(3, "总进球数", "进球数"),
    HfToto(4, "半全场", "半全场"),
    Mix(5, "混合过关", "混合");

    private final int code;
    private final String name;
    private final String shortName;

    private JczqPlayTypeConfig(int code, String name, String shortName) {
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
        // Writes the ordinal. Inserting a constant before Mix would shift what Mix is written as.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<JczqPlayTypeConfig> CREATOR = new Parcelable.Creator<JczqPlayTypeConfig>() {
        @Override
        public JczqPlayTypeConfig createFromParcel(Parcel source) {
            // Reads the ordinal back as an index. Any value outside 0..5 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public JczqPlayTypeConfig[] newArray(int size) {
            return new JczqPlayTypeConfig[size];
        }
    };
}
