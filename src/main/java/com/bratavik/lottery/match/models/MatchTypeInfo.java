/*
 * Parcelable record of a name, an int amount and an int array amountGroup. writeToParcel writes
 * the name, the amount and the array in that order, and the Parcel constructor reads them back the
 * same way.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchTypeInfo implements Parcelable {

    public static final Creator<MatchTypeInfo> CREATOR = new Creator<MatchTypeInfo>() {
        @Override
        public MatchTypeInfo createFromParcel(Parcel source) {
            return new MatchTypeInfo(source);
        }

        @Override
        public MatchTypeInfo[] newArray(int size) {
            return new MatchTypeInfo[size];
        }
    };
    private final String name;
    private final int amount;
    /**
     * The array is kept and returned by reference, so a caller who modifies the result of
     * getAmountGroup changes this object.
     */
    private final int[] amountGroup;

    public MatchTypeInfo(String name, int amount, int[] amountGroup) {
        this.name = name;
        this.amount = amount;
        this.amountGroup = amountGroup;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }

    public int[] getAmountGroup() {
        return amountGroup;
    }

    protected MatchTypeInfo(Parcel in) {
        this.name = in.readString();
        this.amount = in.readInt();
        // createIntArray returns null when a null array was written, so a null amountGroup
        // round-trips as null.
        this.amountGroup = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.amount);
        dest.writeIntArray(this.amountGroup);
    }
}
