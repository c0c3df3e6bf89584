/*
 * Holds a named group of odds option labels with an optional default selection index, and carries
 * it across Android parcels. The parcel constructor reads the name, the default index and the
 * content in the same order writeToParcel writes them, so the two must change together.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 赔率类型信息实体
 */
public class AwardType implements Parcelable {

    private final String name; // 名称

    private final String[] content; // 选项内容

    /**
     * Boxed so it can be null. Nothing checks it against the length of content.
     */
    private final Integer defaultIndex; // 默认内容索引

    public AwardType(String name, Integer defaultIndex, String[] content) {
        this.name = name;
        this.content = content;
        this.defaultIndex = defaultIndex;
    }

    /**
     * 赔率类型名称
     */
    public String getName() {
        return name;
    }

    /**
     * 赔率类型内容
     */
    public String[] getContent() {
        return content;
    }

    public Integer getDefaultIndex() {
        return defaultIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeValue is used instead of writeInt so a null default index survives the round trip.
        // readValue in the parcel constructor restores it as an Integer or as null.
        dest.writeValue(this.defaultIndex);
        dest.writeStringArray(this.content);
    }

    protected AwardType(Parcel in) {
        this.name = in.readString();
        this.defaultIndex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.content = in.createStringArray();
    }

    public static final Parcelable.Creator<AwardType> CREATOR = new Parcelable.Creator<AwardType>() {
        @Override
        public AwardType createFromParcel(Parcel source) {
            return new AwardType(source);
        }

        @Override
        public AwardType[] newArray(int size) {
            return new AwardType[size];
        }
    };
}
