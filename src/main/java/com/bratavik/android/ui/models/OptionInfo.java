/*
 * A key/value option with an optional count. It equals another option when the keys match,
 * whatever the values or counts. It is made parcelable by appending the count after what
 * KeyValueInfo writes.
 */
package com.bratavik.android.ui.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.KeyValueInfo;

/**
 * 带计数的选项
 */
public class OptionInfo extends KeyValueInfo {
    public static final Parcelable.Creator<OptionInfo> CREATOR = new Parcelable.Creator<OptionInfo>() {
        @Override
        public OptionInfo createFromParcel(Parcel in) {
            return new OptionInfo(in);
        }

        @Override
        public OptionInfo[] newArray(int size) {
            return new OptionInfo[size];
        }
    };

    private final Integer count;

    public OptionInfo(Object key, Object value) {
        this(key, value, null);
    }

    public OptionInfo(Object key, Object value, Integer count) {
        super(key, value);
        this.count = count;
    }

    @Override
    public boolean equals(Object subject) {
        if (subject == null || !this.getClass().isInstance(subject)) {
            return false;
        } else {
            OptionInfo other = (OptionInfo) subject;
            Object thisKey = this.getKey();
            Object otherKey = other.getKey();
            // Only keys are compared, and two null keys count as equal; for example, (1, "a", 3)
            // equals (1, "b", null).
            return thisKey == null && otherKey == null || thisKey != null && thisKey.equals(otherKey);
        }
    }

    public Integer getCount() {
        return count;
    }

    protected OptionInfo(Parcel in) {
        super(in);
        int count = in.readInt();
        // Integer.MIN_VALUE marks a null count, because writeInt cannot carry null; a real count
        // of MIN_VALUE therefore reads back as null.
        this.count = count == Integer.MIN_VALUE ? null : count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The count is written after the base fields, the same order the Parcel constructor reads
        // them in.
        dest.writeInt(this.count == null ? Integer.MIN_VALUE : this.count);
    }
}
