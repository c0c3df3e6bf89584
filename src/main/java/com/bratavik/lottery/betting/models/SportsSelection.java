/*
 * A concrete BaseSelection over Option and SelectionItem. It creates empty SelectionItem objects
 * when newSelectionItem is called. It provides SelectionItem.CREATOR and its own CREATOR so a
 * whole selection can be sent through a Parcel.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsSelection extends BaseSelection<Option, SelectionItem> {

    public SportsSelection()  {

    }

    @Override
    protected SelectionItem newSelectionItem() {
        return new SelectionItem();
    }

    /**
     * Reading the parcel is left to the BaseSelection parcel constructor.
     */
    protected SportsSelection(Parcel in) {
        super(in);
    }

    @Override
    protected Parcelable.Creator<SelectionItem> getSelectionItemCreator() {
        return SelectionItem.CREATOR;
    }

    public static final Parcelable.Creator<SportsSelection> CREATOR = new Parcelable.Creator<SportsSelection>() {
        @Override
        public SportsSelection createFromParcel(Parcel in) {
            return new SportsSelection(in);
        }

        @Override
        public SportsSelection[] newArray(int size) {
            return new SportsSelection[size];
        }
    };
}
