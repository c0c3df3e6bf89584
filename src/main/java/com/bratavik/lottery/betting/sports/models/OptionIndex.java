/*
 * Immutable pair of a play type and an option id, passed as a Parcelable.
 * BettingOption.getAllSelectedOptionIndexList builds one for each set bit, putting the group index
 * in playType and the bit position in id. For example, group 2 with mask 0b101 gives (2, 0) and
 * (2, 2).
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选项索引。
 */
public class OptionIndex implements Parcelable {

    private final int playType;
    private final int id;

    public OptionIndex(int playType, int id) {
        this.playType = playType;
        this.id = id;
    }

    public int getPlayType() {
        return this.playType;
    }

    public int getId() {
        return this.id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playType);
        dest.writeInt(this.id);
    }

    public OptionIndex(Parcel in) {
        this.playType = in.readInt();
        this.id = in.readInt();
    }

    public static final Creator<OptionIndex> CREATOR = new Creator<OptionIndex>() {
        @Override
        public OptionIndex createFromParcel(Parcel source) {
            return new OptionIndex(source);
        }

        @Override
        public OptionIndex[] newArray(int size) {
            return new OptionIndex[size];
        }
    };
}
