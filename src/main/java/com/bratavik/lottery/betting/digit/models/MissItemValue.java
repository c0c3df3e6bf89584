/*
 * One missing-number value: a position and the int value for it. It is made only from a Parcel,
 * which holds the position as a Parcelable ahead of the int value, and writeToParcel writes them
 * in that same order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MissItemValue implements Parcelable {
    private final IndexPath indexPath;
    private final int value;

    public IndexPath getIndexPath() {
        return indexPath;
    }

    public int getValue() {
        return value;
    }

    protected MissItemValue(Parcel in) {
        // The position is rebuilt with this class's loader, reading before the int value as
        // writeToParcel writes them.
        this.indexPath = in.readParcelable(MissItemValue.class.getClassLoader());
        this.value = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.indexPath, flags);
        dest.writeInt(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MissItemValue> CREATOR = new Creator<MissItemValue>() {
        @Override
        public MissItemValue createFromParcel(Parcel source) {
            return new MissItemValue(source);
        }

        @Override
        public MissItemValue[] newArray(int size) {
            return new MissItemValue[size];
        }
    };
}
