/*
 * Describes a sales issue by id, play type, name and end-of-sale time, and parcels it so it can be
 * stored in bundles. Fields are written in the order id, play type, name, time, and the Parcel
 * constructor reads them back in that same order. The time travels as epoch milliseconds.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class IssueInfo implements Parcelable {
    private final int id;

    private final int playType;

    private final String name;

    private final Date endSaleTime;

    public IssueInfo(int id, int playType, String name, Date endSaleTime) {
        this.id = id;
        this.playType = playType;
        this.name = name;
        this.endSaleTime = endSaleTime;
    }

    protected IssueInfo(Parcel source) {
        id = source.readInt();
        playType = source.readInt();
        name = source.readString();
        // -1 marks a missing end sale time
        long time = source.readLong();
        endSaleTime = time == -1L ? null : new Date(time);
    }

    public int getId() {
        return id;
    }

    public int getPlayType() {
        return playType;
    }

    public String getName() {
        return name;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(id);
        dest.writeInt(playType);
        dest.writeString(name);
        // A null date becomes the -1 sentinel, so a Date at exactly -1 ms would also read back as
        // null.
        dest.writeLong(endSaleTime != null ? endSaleTime.getTime() : -1L);
    }

    public static final Creator<IssueInfo> CREATOR = new Creator<IssueInfo>() {
        @Override
        public IssueInfo createFromParcel(Parcel source) {
            return new IssueInfo(source);
        }

        @Override
        public IssueInfo[] newArray(int size) {
            return new IssueInfo[size];
        }
    };
}
