/*
 * Lists the three play types of this lottery, each with a server code, a full label and a short
 * label. Each constant is Parcelable. writeToParcel stores only the ordinal, and CREATOR turns it
 * back into a constant by indexing values(). The labels and code are never serialized; they come
 * from the enum definition on the reading side.
 */
package com.bratavik.lottery.core.config.fc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 福彩3D; each code is the server's play-type id (base data, miss data, stored picks, schemes).
 */
public enum Fc3DPlayTypeConfig implements IPlayTypeConfig {

    /**
     * Codes start at 1 and ordinals at 0, so code = ordinal + 1 for each constant here. For
     * example, Group6 has code 3 and ordinal 2.
     */
    P(1, "直选", "直选"),
    Group3(2, "组三", "组三"),
    Group6(3, "组六", "组六");

    private final int code;
    private final String name;
    private final String shortName;

    private Fc3DPlayTypeConfig(int code, String name, String shortName) {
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
        // Parcels the ordinal, not the code, so Group3 is written as 1 even though its code is 2.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<Fc3DPlayTypeConfig> CREATOR = new Parcelable.Creator<Fc3DPlayTypeConfig>() {
        @Override
        public Fc3DPlayTypeConfig createFromParcel(Parcel source) {
            // Reverses writeToParcel by index. A value outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public Fc3DPlayTypeConfig[] newArray(int size) {
            return new Fc3DPlayTypeConfig[size];
        }
    };
}
