/*
 * A concrete BaseSelectionItem whose entries are Option values. It supplies Option.CREATOR so
 * entries can be rebuilt from a parcel, and its own CREATOR to rebuild the item itself.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectionItem extends BaseSelectionItem<Option> {

    public SelectionItem() {

    }

    /**
     * All parcel reading is left to the BaseSelectionItem parcel constructor.
     */
    protected SelectionItem(Parcel in) {
        super(in);
    }

    @Override
    protected Parcelable.Creator<Option> getCreator() {
        return Option.CREATOR;
    }

    public static final Parcelable.Creator<SelectionItem> CREATOR = new Parcelable.Creator<SelectionItem>() {
        @Override
        public SelectionItem createFromParcel(Parcel in) {
            return new SelectionItem(in);
        }

        @Override
        public SelectionItem[] newArray(int size) {
            return new SelectionItem[size];
        }
    };

}
