/*
 * Parcelable option with a name, float odds, an int code and an active flag. writeToParcel and the
 * Parcel constructor handle the fields in the same order (name, odds, code, active), and CREATOR
 * rebuilds instances from a Parcel. A field added on one side must be added on the other at the
 * same position.
 */
package com.bratavik.lottery.guess.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GuessSclassSelOption implements Parcelable {
    private String name;

    private float odds;

    private int code;

    private boolean active;

    public GuessSclassSelOption(String name, float odds, int code, boolean active) {
        this.name = name;
        this.odds = odds;
        this.code = code;
        this.active = active;
    }

    public String getName() {
        return name;
    }

    public float getOdds() {
        return odds;
    }

    public int getCode() {
        return code;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeFloat(this.odds);
        dest.writeInt(this.code);
        // active is written as a byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
    }

    protected GuessSclassSelOption(Parcel in) {
        this.name = in.readString();
        this.odds = in.readFloat();
        this.code = in.readInt();
        this.active = in.readByte() != 0;
    }

    public static final Creator<GuessSclassSelOption> CREATOR = new Creator<GuessSclassSelOption>() {
        @Override
        public GuessSclassSelOption createFromParcel(Parcel source) {
            return new GuessSclassSelOption(source);
        }

        @Override
        public GuessSclassSelOption[] newArray(int size) {
            return new GuessSclassSelOption[size];
        }
    };
}
