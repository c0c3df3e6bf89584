/*
 * A mutable Parcelable pair of any key and any value, where equality and hash use the key only. It
 * is written to a Parcel as key then value and read back in that same order.
 */
package com.bratavik.android.core.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValueInfo implements Parcelable {
    private Object key;
    private Object value;

    public KeyValueInfo(Object itemKey, Object itemValue) {
        key = itemKey;
        value = itemValue;
    }

    /**
     * Equality based on the {@link KeyValueInfo#getKey()}
     */
    @Override
    public boolean equals(Object o) {
        // Equal when o is an instance of this object's runtime class and both keys are null or
        // equal; the values are ignored.
        if (o == null || !this.getClass().isInstance(o)) return false;

        KeyValueInfo other = (KeyValueInfo) o;

        Object otherId = other.getKey();
        Object thisId = this.getKey();
        return ((thisId == null && otherId == null) || (thisId != null && thisId.equals(otherId)));
    }

    @Override
    public int hashCode() {
        Object thisId = this.getKey();
        // A null key hashes to 0, matching equals. Changing the key with setKey while the object
        // is in a hash set or map changes its hash.
        return thisId == null ? 0 : thisId.hashCode();
    }

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Reads key then value, mirroring writeToParcel. Both must be types that Parcel.writeValue can
     * write.
     */
    protected KeyValueInfo(Parcel in) {
        final ClassLoader classLoader = KeyValueInfo.class.getClassLoader();
        key = in.readValue(classLoader);
        value = in.readValue(classLoader);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(key);
        dest.writeValue(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeyValueInfo> CREATOR = new Creator<KeyValueInfo>() {
        @Override
        public KeyValueInfo createFromParcel(Parcel in) {
            return new KeyValueInfo(in);}

        @Override
        public KeyValueInfo[] newArray(int size) {
            return new KeyValueInfo[size];
        }
    };
}
