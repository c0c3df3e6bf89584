/*
 * Position of one option, given as a part and an index within that part. Positions sort by part
 * and then by index, and compare equal when both numbers match. For a Parcel, part is written
 * before index.
 */
package com.bratavik.lottery.betting.digit.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

/**
 * 表示一个注项位置信息。
 */
public class IndexPath implements Parcelable, Comparable<IndexPath> {
    private final int part;
    private final int index;

    public static IndexPath create(int part, int index) {
        return new IndexPath(part, index);
    }

    protected IndexPath(int part, int index) {
        this.part = part;
        this.index = index;
    }

    public int getPart() {
        return part;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int compareTo(@NonNull IndexPath o) {
        // Part decides the order first; index only breaks ties, so (0,9) sorts before (1,0).
        int partResult = Integer.valueOf(part).compareTo(o.part);
        if (partResult != 0) {
            return partResult;
        }
        return Integer.valueOf(index).compareTo(o.index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IndexPath)) return false;
        IndexPath that = (IndexPath) other;
        return this.index == that.index && this.part == that.part;
    }

    @Override
    public int hashCode() {
        // Combines both fields, for example (1,2) gives 33; different positions such as (0,33) can
        // share the hash, and equals then tells them apart.
        return part * 31 + index;
    }

    protected IndexPath(Parcel in) {
        // Reads part then index, the same order writeToParcel writes them.
        part = in.readInt();
        index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(part);
        dest.writeInt(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IndexPath> CREATOR = new Creator<IndexPath>() {
        @Override
        public IndexPath createFromParcel(Parcel in) {
            return new IndexPath(in);
        }

        @Override
        public IndexPath[] newArray(int size) {
            return new IndexPath[size];
        }
    };
}
