/*
 * Describes one odds entry by its name, its total item count and its per-group item counts, and
 * round-trips these through a Parcel. The fields are written in the order name, amount, group
 * array, and the parcel constructor reads them back in that order.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 玩法赔率内容信息实体
 */
public class MatchTypeInfo implements Parcelable {

    private final String name; // 名称

    /**
     * Stored as passed. Nothing here checks that it equals the sum of amountGroup.
     */
    private final int amount; // 赔率项数量

    /**
     * May be null. writeIntArray writes a null marker, and createIntArray returns null for it.
     */
    private final int[] amountGroup; // 各分组赔率项数

    public MatchTypeInfo(String name, int amount, int[] amountGroup) {
        this.name = name;
        this.amount = amount;
        this.amountGroup = amountGroup;
    }

    /**
     * 赔率类型名称
     */
    public String getName() {
        return name;
    }

    /**
     * 赔率项数量
     */
    public int getAmount() {
        return amount;
    }

    /**
     * 玩法赔率各分组选项数
     */
    public int[] getAmountGroup() {
        return amountGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.amount);
        dest.writeIntArray(this.amountGroup);
    }

    protected MatchTypeInfo(Parcel in) {
        this.name = in.readString();
        this.amount = in.readInt();
        this.amountGroup = in.createIntArray();
    }

    public static final Parcelable.Creator<MatchTypeInfo> CREATOR = new Parcelable.Creator<MatchTypeInfo>() {
        @Override
        public MatchTypeInfo createFromParcel(Parcel source) {
            return new MatchTypeInfo(source);
        }

        @Override
        public MatchTypeInfo[] newArray(int size) {
            return new MatchTypeInfo[size];
        }
    };
}
