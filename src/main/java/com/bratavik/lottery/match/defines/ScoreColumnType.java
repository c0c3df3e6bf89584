/*
 * Lists the tabs of the live score page, each with a display name. The tabs are Parcelable:
 * writeToParcel writes the ordinal and CREATOR reads it back as an index into values().
 */
package com.bratavik.lottery.match.defines;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 即时比分页栏目类型
 * 
 */
public enum ScoreColumnType implements Parcelable {

    Live("即时"), Result("赛果"), Attention("关注"), BettingScheme("方案直播");

    public static final Parcelable.Creator<ScoreColumnType> CREATOR = new Creator<ScoreColumnType>() {

        @Override
        public ScoreColumnType createFromParcel(Parcel source) {
            // Relies on the same declaration order as writeToParcel, and an int outside 0 to 3
            // throws ArrayIndexOutOfBoundsException.
            return ScoreColumnType.values()[source.readInt()];
        }

        @Override
        public ScoreColumnType[] newArray(int size) {
            return new ScoreColumnType[size];
        }
    };

    private final String Name;

    private ScoreColumnType(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
