/*
 * Parcelable list of code/name categories plus an optional default index. writeToParcel stores the
 * pairs as a typed array and then the index as a nullable value, and the protected constructor
 * rebuilds the ArrayWrapper from that array.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class CategoryConfig implements Parcelable {

    private final ArrayWrapper<CodeNamePair> values;

    private final Integer defaultIndex;

    public CategoryConfig(ArrayWrapper<CodeNamePair> values, Integer defaultIndex) {
        this.values = values;
        this.defaultIndex = defaultIndex;
    }

    public ArrayWrapper<CodeNamePair> getCategories() {
        return values;
    }

    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    protected CategoryConfig(Parcel in) {
        // A null values field is written as a null typed array, which createTypedArray returns as
        // null, so null survives the round trip instead of becoming an empty list.
        CodeNamePair[] pairs = in.createTypedArray(CodeNamePair.CREATOR);
        values = null == pairs ? null : ArrayWrapper.of(pairs);
        // Read as a nullable Integer right after the array. This order must match writeToParcel.
        defaultIndex = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(null == values ? null : (CodeNamePair[]) values.toArray(), flags);
        // writeValue keeps null, unlike writeInt, so a missing index stays missing.
        dest.writeValue(defaultIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryConfig> CREATOR = new Creator<CategoryConfig>() {
        @Override
        public CategoryConfig createFromParcel(Parcel in) {
            return new CategoryConfig(in);
        }

        @Override
        public CategoryConfig[] newArray(int size) {
            return new CategoryConfig[size];
        }
    };
}
