/*
 * Ties a play type to a chosen Content and the number of units that selection makes. The units are
 * either given by the caller or computed by the play type's calcUnits when the two-argument
 * factory is used. Two entries are equal only when the play type, the content and the unit count
 * all match. For a Parcel, play type, content and units are written and read in that fixed order.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 内容项,包含了{@link #playType 玩法},{@link #content 注项}以及对应的{@link #units 注数}
 */
public class ContentEntry<T extends IDigitPlayType> implements Parcelable {

    private final T playType;

    private final Content content;

    private final int units;

    public static <T extends IDigitPlayType> ContentEntry<T> create(@NonNull T playType,
                                                                    @NonNull Content content, int units) {
        return new ContentEntry<>(playType, content, units);
    }

    public static <T extends IDigitPlayType> ContentEntry<T> create(@NonNull T playType,
                                                                    @NonNull Content content) {
        // The unit count is not passed in; the protected constructor gets it from
        // playType.calcUnits(content).
        return new ContentEntry<>(playType, content);
    }

    public ContentEntry(T playType, Content content, int units) {
        this.playType = playType;
        this.content = content;
        this.units = units;
    }

    protected ContentEntry(@NonNull T playType, @NonNull Content content) {
        // calcUnits runs before this object exists, so playType must not be null here.
        this(playType, content, playType.calcUnits(content));
    }

    /**
     * 获取本注项的玩法。
     *
     * @return 玩法
     */
    public T getPlayType() {
        return playType;
    }

    /**
     * 获取本注项的的选择内容。
     *
     * @return 已选注项内容。
     */
    public Content getContent() {
        return content;
    }

    /**
     * 获取本注项的注数。
     *
     * @return 注数
     */
    public int getUnits() {
        return units;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ContentEntry)) return false;
        ContentEntry that = (ContentEntry) other;
        // Units are compared first as the cheapest check, then content, then play type.
        return this.units == that.units && this.content.equals(that.content) && this.playType.equals(that.playType);
    }

    @Override
    public int hashCode() {
        int result = playType.hashCode();
        result = 31 * result + content.hashCode();
        result = 31 * result + units;
        return result;
    }

    protected ContentEntry(Parcel in) {
        // This class's loader is used to rebuild both the play type and the content, so each
        // concrete play type must be a Parcelable that this loader can find.
        ClassLoader classLoader = ContentEntry.class.getClassLoader();
        //noinspection unchecked
        this.playType = in.readParcelable(classLoader);
        // Read order matches writeToParcel: play type, content, then units.
        this.content = in.readParcelable(classLoader);
        this.units = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(playType, flags);
        dest.writeParcelable(content, flags);
        dest.writeInt(units);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ContentEntry> CREATOR = new Creator<ContentEntry>() {
        @Override
        public ContentEntry createFromParcel(Parcel in) {
            return new ContentEntry(in);
        }

        @Override
        public ContentEntry[] newArray(int size) {
            return new ContentEntry[size];
        }
    };
}
