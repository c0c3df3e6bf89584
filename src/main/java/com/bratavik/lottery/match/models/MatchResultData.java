/*
 * Parcelable holder for a summary string and a list of MatchResultInfo, so the list can be passed
 * between Android components. writeToParcel writes the summary and then the list as a typed array,
 * and the Parcel constructor reads them back in that same order.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class MatchResultData implements Parcelable {

    private final String summary;
    private final ArrayWrapper<MatchResultInfo> details;

    public MatchResultData(String summary, ArrayWrapper<MatchResultInfo> details) {
        this.summary = summary;
        this.details = details;
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<MatchResultData> CREATOR = new Creator<MatchResultData>() {
        @Override
        public MatchResultData createFromParcel(Parcel source) {
            return new MatchResultData(source);
        }

        @Override
        public MatchResultData[] newArray(int size) {
            return new MatchResultData[size];
        }
    };

    protected MatchResultData(Parcel in) {
        summary = in.readString();
        MatchResultInfo[] infos = in.createTypedArray(MatchResultInfo.CREATOR);
        // A null array written by writeToParcel comes back as null from createTypedArray, so a
        // null details field survives the round trip as null.
        details = infos != null ? ArrayWrapper.of(infos) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(summary);
        dest.writeTypedArray(details != null ? (MatchResultInfo[]) details.toArray() : null, flags);
    }

    public String getSummary() {
        return summary;
    }

    public ArrayWrapper<MatchResultInfo> getDetails() {
        return details;
    }
}
