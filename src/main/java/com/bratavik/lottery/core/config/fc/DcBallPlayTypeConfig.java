/*
 * Defines the one play type of this lottery, with its server code, a full label and a short label.
 * It implements Parcelable so that it can be passed through an Android Parcel. Only the ordinal is
 * written to the Parcel. createFromParcel uses that number as an index into values(), so reading
 * returns the same constant instance.
 */
package com.bratavik.lottery.core.config.fc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 双色球; each code is the server's play-type id (base data, miss data, stored picks, schemes).
 */
public enum DcBallPlayTypeConfig implements IPlayTypeConfig {

    /**
     * The code is 1 but the ordinal is 0, and the ordinal is what goes into a Parcel.
     */
    Main(1, "普通投注", "普通");

    private final int code;
    private final String name;
    private final String shortName;

    private DcBallPlayTypeConfig(int code, String name, String shortName) {
        this.code = code;
        this.name = name;
        this.shortName = shortName;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getShortName() {
        return this.shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal (0 for Main), not the code. The index lookup in createFromParcel
        // depends on this.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<DcBallPlayTypeConfig> CREATOR = new Parcelable.Creator<DcBallPlayTypeConfig>() {
        @Override
        public DcBallPlayTypeConfig createFromParcel(Parcel source) {
            // Any int outside 0..values().length-1, here anything but 0, throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public DcBallPlayTypeConfig[] newArray(int size) {
            return new DcBallPlayTypeConfig[size];
        }
    };
}
