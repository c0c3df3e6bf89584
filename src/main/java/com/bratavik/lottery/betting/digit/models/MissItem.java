/*
 * Missing-number data for one play type: the play type as an int plus a list of per-position
 * values. It has only a Parcel constructor and a matching writeToParcel, which store the int first
 * and then the typed array of values.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MissItem implements Parcelable {
    private final int playType;
    private final ArrayWrapper<MissItemValue> details;

    public int getPlayType() {
        return playType;
    }

    public ArrayWrapper<MissItemValue> getDetails() {
        return details;
    }

    protected MissItem(Parcel in) {
        this.playType = in.readInt();

        MissItemValue[] contentEntries = in.createTypedArray(MissItemValue.CREATOR);
        // A null array read from the Parcel keeps details null instead of wrapping it.
        this.details = contentEntries != null ? ArrayWrapper.of(contentEntries) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.playType);
        // Null details are written as a null array, so the Parcel constructor restores them as
        // null.
        dest.writeTypedArray(this.details != null ? this.details.toArray() : null, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MissItem> CREATOR = new Creator<MissItem>() {
        @Override
        public MissItem createFromParcel(Parcel source) {
            return new MissItem(source);
        }

        @Override
        public MissItem[] newArray(int size) {
            return new MissItem[size];
        }
    };
}
