/*
 * Concrete dan selection that stores a HasDanSelectionItem per key. newSelectionItem supplies an
 * item on the first add to a key, and getSelectionItemCreator lets the base parcel constructor
 * read the items back before the dan count is read.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HasDanSportsSelection extends BaseHasDanSelection<Option, HasDanSelectionItem> {

    public static final Parcelable.Creator<HasDanSportsSelection> CREATOR = new Creator<HasDanSportsSelection>() {

        @Override
        public HasDanSportsSelection createFromParcel(Parcel source) {
            return new HasDanSportsSelection(source);
        }

        @Override
        public HasDanSportsSelection[] newArray(int size) {
            return new HasDanSportsSelection[size];
        }
    };

    public HasDanSportsSelection() {
        super();
    }

    @Override
    protected HasDanSelectionItem newSelectionItem() {
        return new HasDanSelectionItem();
    }

    protected HasDanSportsSelection(Parcel parcel) {
        super(parcel);
    }

    /**
     * Invoked from the BaseSelection parcel constructor before subclass initialisation, so it
     * returns only the static CREATOR.
     */
    @Override
    protected Parcelable.Creator<HasDanSelectionItem> getSelectionItemCreator() {
        return HasDanSelectionItem.CREATOR;

    }

}
