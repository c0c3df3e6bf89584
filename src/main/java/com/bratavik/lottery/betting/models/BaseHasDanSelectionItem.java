/*
 * Item variant that adds a dan flag to the option list. The flag is parceled as an int 1 or 0
 * after the options, and the parcel constructor reads it back in that order.
 */
package com.bratavik.lottery.betting.models;

import android.os.Parcel;

public abstract class BaseHasDanSelectionItem<T extends Option> extends BaseSelectionItem<T> {

    private boolean _dan;

    public BaseHasDanSelectionItem() {
        super();
    }

    public boolean isDan() {
        return _dan;
    }

    public void setDan(boolean dan) {
        _dan = dan;
    }

    protected BaseHasDanSelectionItem(Parcel parcel) {
        super(parcel);
        _dan = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt((_dan ? 1 : 0));
    }
}
