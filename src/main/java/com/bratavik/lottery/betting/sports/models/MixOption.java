/*
 * Option tagged with a play type, so the same option value under different play types counts as a
 * different choice. Equality, hashing and ordering all take the play type into account on top of
 * the parent's value. The parcel form appends the play type after the parent's fields.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.models.Option;

/**
 * 混合选择选项。
 */
public class MixOption extends Option {

    private final int _playType;

    public MixOption(int playType, int value) {
        super(value);

        this._playType = playType;
    }

    /**
     * 获取玩法。
     */
    public int getPlayType() {
        return this._playType;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o) ||
                !(o instanceof MixOption)) {
            return false;
        }

        MixOption other = (MixOption) o;
        // Both the parent's equality and an equal play type are required.
        return this._playType == other._playType;
    }

    @Override
    public int hashCode() {
        // Example: a parent hash of 3 and a play type of 7 give 307.
        return super.hashCode() * 100 + this._playType;
    }

    @Override
    public int compareTo(Object o) {
        // Returns -1 against any object that is not a MixOption, placing this option first.
        if (!(o instanceof MixOption)) {
            return -1;
        }

        MixOption other = (MixOption) o;
        // Play type decides first: play type 2 sorts before 5 whatever the values. Only equal play
        // types fall through to the parent's comparison.
        if (this._playType > other._playType) {
            return 1;
        }

        if (this._playType < other._playType) {
            return -1;
        }

        return super.compareTo(o);
    }

    protected MixOption(Parcel in) {
        super(in);
        this._playType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this._playType);
    }

    public static final Creator<MixOption> CREATOR = new Creator<MixOption>() {
        @Override
        public MixOption createFromParcel(Parcel source) {
            return new MixOption(source);
        }

        @Override
        public MixOption[] newArray(int size) {
            return new MixOption[size];
        }
    };
}
