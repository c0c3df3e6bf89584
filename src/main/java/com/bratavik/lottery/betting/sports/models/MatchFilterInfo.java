/*
 * Extends the shared option model with an integer array used as a filter group, and adds that
 * array to the parent's parcel form. The parent's fields are written and read first through super,
 * then the array, so any change to the parent's parcel layout carries through here.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.ui.models.OptionInfo;

/**
 * 比赛过滤器筛选实体
 */
public class MatchFilterInfo extends OptionInfo
{
    /**
     * Stored and returned as the same array reference. A null array survives parcelling because
     * writeIntArray and createIntArray both handle null.
     */
    private int[] bonusCountGroup;

    public MatchFilterInfo(Object value, Object name, Integer order, int[] bonusCountGroup)
    {
        super(value, name, order);

        this.bonusCountGroup = bonusCountGroup;
    }

    public int[] getBonusCountGroup()
    {
        return this.bonusCountGroup;
    }

    protected MatchFilterInfo(Parcel in)
    {
        super(in);
        this.bonusCountGroup = in.createIntArray();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        super.writeToParcel(dest, flags);
        dest.writeIntArray(this.bonusCountGroup);
    }

    public static final Parcelable.Creator<MatchFilterInfo> CREATOR = new Parcelable.Creator<MatchFilterInfo>()
    {
        public MatchFilterInfo createFromParcel(Parcel source)
        {
            return new MatchFilterInfo(source);
        }

        public MatchFilterInfo[] newArray(int size)
        {
            return new MatchFilterInfo[size];
        }
    };
}
