/*
 * Smart filter result: a filter type together with the number of units it leaves. The filter type
 * is written to the Parcel as a Parcelable ahead of the int units, and the Parcel constructor
 * reads them back in that same order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.digit.defines.FilterType;

/**
 * 智能过滤信息
 */
public class FilterInfo implements Parcelable {

    /**
     * Package-private fields, so other classes in this package can read them without the getters.
     */
    final FilterType filterType;
    final int units;

    public FilterInfo(FilterType filterType, int units) {
        this.filterType = filterType;
        this.units = units;
    }

    public FilterType getFilterType() {
        return filterType;
    }

    public int getUnits() {
        return units;
    }

    protected FilterInfo(Parcel in) {
        // FilterType is rebuilt with this class's loader, so it has to be a Parcelable that this
        // loader can find.
        this.filterType = in.readParcelable(FilterInfo.class.getClassLoader());
        this.units = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.filterType, flags);
        dest.writeInt(this.units);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FilterInfo> CREATOR = new Creator<FilterInfo>() {
        @Override
        public FilterInfo createFromParcel(Parcel source) {
            return new FilterInfo(source);
        }

        @Override
        public FilterInfo[] newArray(int size) {
            return new FilterInfo[size];
        }
    };
}
