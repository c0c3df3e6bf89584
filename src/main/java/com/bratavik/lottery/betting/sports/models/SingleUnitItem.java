/*
 * Pairs an array of OptionIndex values with a prize per unit and makes the pair Parcelable; the
 * accessors tolerate a null array by reporting length 0 and returning null for any position.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SingleUnitItem implements Parcelable {
    private final OptionIndex[] optionIndexArr;
    private final double prizeOfUnit;

    public SingleUnitItem(OptionIndex[] optionIndexArr, double prizeOfUnit) {
        this.optionIndexArr = optionIndexArr;
        this.prizeOfUnit = prizeOfUnit;
    }

    public int getOptionIndexArrLength() {
        return optionIndexArr != null ? optionIndexArr.length : 0;
    }

    /**
     * Negative or out-of-range positions return null instead of throwing.
     */
    public OptionIndex getOptionIndex(int index) {
        return index < 0 || optionIndexArr == null || index >= optionIndexArr.length
                ? null : optionIndexArr[index];
    }

    public double getPrizeOfUnit() {
        return prizeOfUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The array goes first and the double second, matching the read order; writeTypedArray and
        // createTypedArray pair up through OptionIndex.CREATOR and also carry a null array.
        dest.writeTypedArray(optionIndexArr, flags);
        dest.writeDouble(this.prizeOfUnit);
    }

    public static final Parcelable.Creator<SingleUnitItem> CREATOR = new Parcelable
            .Creator<SingleUnitItem>() {
        @Override
        public SingleUnitItem createFromParcel(Parcel source) {
            return new SingleUnitItem(source);
        }

        @Override
        public SingleUnitItem[] newArray(int size) {
            return new SingleUnitItem[size];
        }
    };

    public SingleUnitItem(Parcel in) {
        this.optionIndexArr = in.createTypedArray(OptionIndex.CREATOR);
        this.prizeOfUnit = in.readDouble();
    }
}
