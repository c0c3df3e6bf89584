/*
 * Fixed set of play types, each holding a code, a full name and a short name. An instance crosses
 * a Parcel as its ordinal and is looked up again in values().
 */
package com.bratavik.lottery.core.config.bd;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

public enum BjdcPlayTypeConfig implements IPlayTypeConfig {

    /**
     * In the constants shown, each code equals the constant's ordinal, 0 through 5.
     */
    Toto(0, "胜平负", "胜平负"), Goals(1, "总进球数", "进球数"),
    OddEven(2, "上下单双", "上下单双"), Score(3, "比分", "比分"),
    HfToto(4, "半全场", "半全场"), HWinLose(5, "胜负过关", "胜负过关");

    private final int code;
    private final String name;
    private final String shortName;

    private BjdcPlayTypeConfig(int code, String name, String shortName) {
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
        // Only the ordinal is written, not the code, so the int read back maps to whichever
        // constant holds that position.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<BjdcPlayTypeConfig> CREATOR = new Parcelable.Creator<BjdcPlayTypeConfig>() {
        @Override
        public BjdcPlayTypeConfig createFromParcel(Parcel source) {
            // An int outside 0 to 5 makes the array lookup throw ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public BjdcPlayTypeConfig[] newArray(int size) {
            return new BjdcPlayTypeConfig[size];
        }
    };
}
