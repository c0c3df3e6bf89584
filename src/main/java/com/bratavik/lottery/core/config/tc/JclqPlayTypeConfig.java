/*
 * Lists five play types of this lottery, from single-market bets up to the mixed parlay, each with
 * a code, a full label and a short label. Constants are parceled as their ordinal and restored by
 * indexing values(). The enum's declaration order is therefore the wire format, and codes equal
 * ordinals only because both run 0..4 in order.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 竞彩篮球; parceled by ordinal like BjdcPlayTypeConfig.
 */
public enum JclqPlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes 0..4 follow declaration order, so code equals ordinal. For example, Mix has code 4 and
     * ordinal 4.
     */
    WinLose(0, "胜负", "胜负"),
    HWinLose(1, "让分胜负", "让分"),
    BigSmall(2, "大小分", "大小分"),
    WinGoals(3, "胜分差", "胜分差"),
    Mix(4, "混合过关", "混合");

    private final int code;
    private final String name;
    private final String shortName;

    private JclqPlayTypeConfig(int code, String name, String shortName) {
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
        // Writes ordinal() rather than getCode(). The two agree here, but only the ordinal drives
        // deserialization.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<JclqPlayTypeConfig> CREATOR = new Parcelable.Creator<JclqPlayTypeConfig>() {
        @Override
        public JclqPlayTypeConfig createFromParcel(Parcel source) {
            // Indexes values() with the parceled int. Any value outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public JclqPlayTypeConfig[] newArray(int size) {
            return new JclqPlayTypeConfig[size];
        }
    };
}
