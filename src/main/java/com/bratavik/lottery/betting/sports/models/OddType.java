/*
 * Immutable odds type holding a name and its array of odds texts, passed between components as a
 * Parcelable. The parcel constructor reads the name and then the array, mirroring writeToParcel. A
 * null content array is written with a null marker, and createStringArray reads it back as null.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赔率类型信息实体
 */
public class OddType implements Parcelable {

    private final String name;// 赔率名称

    /**
     * Returned as the same array, so changes a caller makes to it show here.
     */
    private final String[] content;//赔率内容


    public OddType(String name, String[] content) {
        this.name = name;
        this.content = content;
    }

    /**
     * 赔率名称
     */
    public String getName() {
        return name;
    }

    /**
     * 赔率内容
     */
    public String[] getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeStringArray(this.content);
    }

    protected OddType(Parcel in) {
        this.name = in.readString();
        this.content = in.createStringArray();
    }

    public static final Parcelable.Creator<OddType> CREATOR = new Parcelable.Creator<OddType>() {
        @Override
        public OddType createFromParcel(Parcel source) {
            return new OddType(source);
        }

        @Override
        public OddType[] newArray(int size) {
            return new OddType[size];
        }
    };
}
