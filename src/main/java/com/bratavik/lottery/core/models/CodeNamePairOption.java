/*
 * A CodeNamePair that also records whether it is selected; it parcels the parent's code and name
 * first and then the flag as an int, 1 for true and 0 for false.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeNamePairOption extends CodeNamePair {

    /**
     * Not part of equals or hashCode, which come from CodeNamePair and compare only code and name.
     */
    private final boolean selected;

    public CodeNamePairOption(int code, String name, boolean selected) {
        super(code, name);
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    protected CodeNamePairOption(Parcel in) {
        super(in);
        // Must come after super(in), since the flag is written after the parent's fields.
        this.selected = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.selected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodeNamePairOption> CREATOR = new Creator<CodeNamePairOption>() {
        @Override
        public CodeNamePairOption createFromParcel(Parcel in) {
            return new CodeNamePairOption(in);
        }

        @Override
        public CodeNamePairOption[] newArray(int size) {
            return new CodeNamePairOption[size];
        }
    };
}
