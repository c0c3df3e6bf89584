/*
 * Concrete dan-capable item whose options are plain Option values. Its CREATOR lets selections
 * rebuild items from a parcel.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HasDanSelectionItem extends BaseHasDanSelectionItem<Option> {

    public static final Parcelable.Creator<HasDanSelectionItem> CREATOR = new Creator<HasDanSelectionItem>() {

        @Override
        public HasDanSelectionItem createFromParcel(Parcel source) {
            return new HasDanSelectionItem(source);
        }

        @Override
        public HasDanSelectionItem[] newArray(int size) {
            return new HasDanSelectionItem[size];
        }
    };

    public HasDanSelectionItem() {
        super();
    }

    /**
     * Called from the base parcel constructor before this object's own initialisation. Returning
     * the static Option.CREATOR works at that point.
     */
    @Override
    protected Parcelable.Creator<Option> getCreator() {
        return Option.CREATOR;
    }

    protected HasDanSelectionItem(Parcel parcel) {
        super(parcel);
    }
}
