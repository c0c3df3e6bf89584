/*
 * Immutable, Parcelable pair of two strings, a key and a name, with value equality over both. It
 * parcels the key then the name, and the protected constructor reads them back in the same order.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class KeyNamePair implements Parcelable {

    private final String key;

    private final String name;

    public KeyNamePair(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Class hash plus the key and name hashes; a null field adds nothing to the sum.
        int hash = getClass().hashCode() ;
        if (null != key) {
            hash += key.hashCode();
        }

        if (null != name) {
            hash += name.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // isInstance accepts an o of this class or any subclass, and TextUtils.equals treats two
        // null strings as equal.
        if (null != o && getClass().isInstance(o)) {
            KeyNamePair pair = (KeyNamePair) o;
            return TextUtils.equals(key, pair.key) && TextUtils.equals(name, pair.name);
        }

        return false;
    }

    protected KeyNamePair(Parcel in) {
        key = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KeyNamePair> CREATOR = new Parcelable.Creator<KeyNamePair>() {
        @Override
        public KeyNamePair createFromParcel(Parcel in) {
            return new KeyNamePair(in);
        }

        @Override
        public KeyNamePair[] newArray(int size) {
            return new KeyNamePair[size];
        }
    };
}
