/*
 * Immutable, Parcelable pair of an int code and a name, with value equality over both fields. Its
 * parcel layout is the code then the name, and CodeNamePairOption appends its own field after
 * calling this class's writer and Parcel constructor.
 */
package com.bratavik.lottery.core.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CodeNamePair implements Parcelable {

    private final int code;

    private final String name;

    public static final int INVALID_CODE = -1;

    public CodeNamePair(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // Starts from the class's hash so equal code/name pairs of different classes usually hash
        // apart; a null name adds nothing. Example: code 3 with a null name gives the class hash
        // plus 3. The int sum may wrap on overflow, which does no harm to hashing.
        int hash = getClass().hashCode() + code;
        if (null != name) {
            hash += name.hashCode();
        }
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        // Matches o of exactly this object's class. TextUtils.equals treats two null names
        // as equal.
        if (null != o && getClass() == o.getClass()) {
            CodeNamePair pair = (CodeNamePair) o;
            return this.code == pair.code && TextUtils.equals(name, pair.name);
        }

        return false;
    }

    protected CodeNamePair(Parcel in) {
        code = in.readInt();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodeNamePair> CREATOR = new Creator<CodeNamePair>() {
        @Override
        public CodeNamePair createFromParcel(Parcel in) {
            return new CodeNamePair(in);
        }

        @Override
        public CodeNamePair[] newArray(int size) {
            return new CodeNamePair[size];
        }
    };
}
