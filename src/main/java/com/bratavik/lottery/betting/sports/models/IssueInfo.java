/*
 * Immutable issue record of id, name and an optional stop-sale time, passed between components as
 * a Parcelable. The stop-sale time is the only nullable field. The parcel form marks its absence
 * with a sentinel long instead of a separate flag.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 期次实体
 */
public class IssueInfo implements Parcelable
{
    // 期次编号
    private final int id;

    // 期次名称
    private final String name;

    // 停售时间(可以为空)
    private final Date endSaleTime;

    public IssueInfo(int id, String name, Date endSaleTime)
    {
        this.id = id;
        this.name = name;
        this.endSaleTime = endSaleTime;
    }

    public int getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public Date getEndSaleTime()
    {
        return this.endSaleTime;
    }

    protected IssueInfo(Parcel in)
    {
        this.id = in.readInt();
        this.name = in.readString();
        // Reads the field in the same position writeToParcel writes it. Integer.MIN_VALUE marks an
        // absent time and becomes null again.
        long date = in.readLong();
        this.endSaleTime = Integer.MIN_VALUE == date ? null :  new Date(date);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A Date is written as epoch milliseconds. A null Date writes Integer.MIN_VALUE, widened
        // to a long, as its marker.
        dest.writeLong(this.endSaleTime != null ? this.endSaleTime.getTime() : Integer.MIN_VALUE);
    }

    public static final Parcelable.Creator<IssueInfo> CREATOR = new Parcelable.Creator<IssueInfo>()
    {
        public IssueInfo createFromParcel(Parcel source)
        {
            return new IssueInfo(source);
        }

        public IssueInfo[] newArray(int size)
        {
            return new IssueInfo[size];
        }
    };
}
