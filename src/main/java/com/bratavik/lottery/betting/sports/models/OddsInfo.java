/*
 * Carries the odds for one play type together with an optional single-match flag, and moves them
 * through a Parcel. Both optional parts keep their absence: the odds through a zero length prefix,
 * and the flag through writeValue's null handling.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 完整赔率信息
 */
public class OddsInfo implements Parcelable
{
    // 玩法类型Id
    private final int playType;

    // 赔率信息(可以为空)
    private final float[] odds;

    // 是否有单关
    private final Boolean isHasSingle;

    public OddsInfo(int playType, float[] odds, Boolean isHasSingle)
    {
        this.playType = playType;
        this.odds = odds;
        this.isHasSingle = isHasSingle;
    }

    public int getPlayType()
    {
        return this.playType;
    }

    public float[] getOdds()
    {
        return this.odds;
    }

    public Boolean getIsHasSingle() {
        return isHasSingle;
    }

    protected OddsInfo(Parcel in) {
        this.playType = in.readInt();
        // A prefix of 0 means no float array follows, and leaves odds null.
        int oddsLen = in.readInt();
        if (oddsLen > 0){
            odds = new float[oddsLen];
            in.readFloatArray(odds);
        } else {
            odds = null;
        }

        this.isHasSingle = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.playType);
        // Null and empty odds both write 0, so an empty array comes back as null after
        // unparcelling.
        if (odds == null || odds.length == 0) {
            dest.writeInt(0);
        } else {
            dest.writeInt(odds.length);
            dest.writeFloatArray(odds);
        }
        // Written last, after the odds, matching the read order in the parcel constructor.
        dest.writeValue(this.isHasSingle);
    }

    public static final Parcelable.Creator<OddsInfo> CREATOR = new Parcelable.Creator<OddsInfo>()
    {
        public OddsInfo createFromParcel(Parcel source)
        {
            return new OddsInfo(source);
        }

        public OddsInfo[] newArray(int size)
        {
            return new OddsInfo[size];
        }
    };
}
