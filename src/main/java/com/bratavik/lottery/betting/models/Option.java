package com.bratavik.lottery.betting.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A selectable option keyed by an int id, carrying a mutable multiple that starts at 1. Equality,
 * hashing and ordering use only the id, so two options with the same id but different multiples
 * are equal. It is sent through a Parcel by writing the id and then the multiple.
 */
public class Option implements Parcelable, Comparable {

    private final int _id;
    /**
     * Starts at 1 for options built from an id. The parcel constructor overwrites it with the
     * saved value.
     */
    private int _multiple = 1;

    public Option(int id) {
        _id = id;
    }

    /**
     * Reads in the same order that writeToParcel writes: the id first, then the multiple.
     */
    protected Option(Parcel in) {
        _id = in.readInt();
        _multiple = in.readInt();
    }

    public int getId() {
        return _id;
    }

    public int getMultiple() {
        return _multiple;
    }

    public void setMultiple(int multiple) {
        _multiple = multiple;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Option) {
            Option target = (Option) obj;
            return _id == target._id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // must agree with equals, which compares only the id
        return _id;
    }

    /**
     * Orders options by ascending id. For example, id 3 compared with id 5 gives -1, and equal ids
     * give 0.
     */
    @Override
    public int compareTo(Object that) {
        if (that != null && that instanceof Option) {
            Option target = (Option) that;
            if (_id > target._id) {
                return 1;
            }
            if (_id < target._id) {
                return -1;
            }
            return 0;
        }
        return -1;
    }

    public static final Creator<Option> CREATOR = new Creator<Option>() {
        @Override
        public Option createFromParcel(Parcel in) {
            return new Option(in);
        }

        @Override
        public Option[] newArray(int size) {
            return new Option[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeInt(_multiple);
    }
}
