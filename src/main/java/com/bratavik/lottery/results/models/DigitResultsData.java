/*
 * Holds the detail of one issue: the issues to choose from, the current issue id, award time,
 * result text, and bonus and sale breakdowns. The outer class is a plain immutable holder. Its
 * nested entries implement Parcelable by writing and reading their fields in one fixed order,
 * which both sides must keep. BonusDetails nests an array of BonusDetail, and BonusDetail supplies
 * the CREATOR that this array read needs.
 */
package com.bratavik.lottery.results.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import com.bratavik.android.core.classes.ArrayWrapper;

public class DigitResultsData {

    private final ArrayWrapper<Issues> issues;
    private final int currentIssueId;
    private final String awardTimeText;
    private final String results;
    private final BonusDetails[] bonusDetails;
    private final SaleDetails[] saleDetails;

    public ArrayWrapper<Issues> getIssues() {
        return issues;
    }

    public int getCurrentIssueId() {
        return currentIssueId;
    }

    public String getAwardTimeText() {
        return awardTimeText;
    }

    public BonusDetails[] getBonusDetails() {
        return bonusDetails;
    }

    public SaleDetails[] getSaleDetails() {
        return saleDetails;
    }

    public DigitResultsData(Issues[] issues, int currentIssueId, String awardTimeText, String results, BonusDetails[] bonusDetails, SaleDetails[] saleDetails) {
        // Only the issues array is wrapped; bonusDetails and saleDetails are kept as the raw
        // arrays passed in, and callers index them directly.
        this.issues = ArrayWrapper.wrap(issues);
        this.currentIssueId = currentIssueId;
        this.awardTimeText = awardTimeText;
        this.results = results;
        this.bonusDetails = bonusDetails;
        this.saleDetails = saleDetails;
    }

    public String getResults() {
        return results;
    }


    /**
     * Name/value pair. The Parcel constructor must read name then value, the same order
     * writeToParcel writes them, or the two strings swap.
     */
    public static class SaleDetails implements Parcelable {

        private String name;
        private String value;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public SaleDetails(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            // Zero means the written data holds no file descriptors.
            return 0;
        }
    }

    public static class BonusDetails implements Parcelable {
        private String name;
        private String bonusText;
        private String unitsText;
        private BonusDetail[] details;

        public String getUnitsText() {
            return unitsText;
        }

        public String getName() {
            return name;
        }

        public String getBonusText() {
            return bonusText;
        }

        public BonusDetail[] getDetails() {
            return details;
        }

        public BonusDetails(Parcel in) {
            name = in.readString();
            bonusText = in.readString();
            unitsText = in.readString();
            // readParcelableArray yields a Parcelable[] that cannot be cast to BonusDetail[], so
            // it is copied into a typed array. A null array stays null, and an element of another
            // type makes Arrays.copyOf throw ArrayStoreException.
            Parcelable[] parcelables = in.readParcelableArray(BonusDetail.class.getClassLoader());
            details = parcelables == null ? null : Arrays.copyOf(parcelables, parcelables.length, BonusDetail[].class);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(bonusText);
            dest.writeString(unitsText);
            // The flag reaches each element's writeToParcel, which ignores it here. This write
            // must stay after the three strings to match the read order in the Parcel constructor.
            dest.writeParcelableArray(details, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class BonusDetail implements Parcelable {
        private String name;
        private String bonusText;
        private String unitsText;

        public String getUnitsText() {
            return unitsText;
        }

        public String getName() {
            return name;
        }

        public String getBonusText() {
            return bonusText;
        }

        /**
         * Lets Parcel rebuild single instances and arrays of this type, as the array read in
         * BonusDetails does.
         */
        public static final Parcelable.Creator<BonusDetail> CREATOR = new Parcelable.Creator<BonusDetail>() {
            @Override
            public BonusDetail createFromParcel(Parcel in) {
                return new BonusDetail(in);
            }

            @Override
            public BonusDetail[] newArray(int size) {
                return new BonusDetail[size];
            }
        };

        public BonusDetail(Parcel in) {
            name = in.readString();
            bonusText = in.readString();
            unitsText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(bonusText);
            dest.writeString(unitsText);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class Issues implements Parcelable {
        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public Issues(Parcel in) {
            // The int id is read before the name, the order writeToParcel uses; changing one side
            // alone would misread both fields.
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
