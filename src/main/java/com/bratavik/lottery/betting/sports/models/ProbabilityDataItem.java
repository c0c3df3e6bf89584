/*
 * Immutable record of one match's probability entry, exposed through getters and made Android
 * Parcelable. A Parcel is read back by position, so writeToParcel and the Parcel constructor must
 * handle the fields in the same order and with matching types. CREATOR hands the Parcel
 * constructor to the framework for rebuilding items.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.util.Date;

public class ProbabilityDataItem implements Parcelable {
    private final int scheduleId;
    private final String matchInfoUrl;
    private final int matchId;
    private final String matchDateText;
    private final String matchNo;
    private final String matchName;
    private final String matchColor;
    private final String homeTeam;
    private final String guestTeam;
    /**
     * Boxed so it can be absent; writeValue and readValue carry a null through the Parcel as well.
     */
    private final Float rf;
    private final String endSaleTimeText;
    private final Date endSaleTime;
    private final float[] odds;
    private final ArrayWrapper<Integer> forecast;

    public ProbabilityDataItem(int scheduleId, String matchInfoUrl, int matchId,
                               String matchDateText, String matchNo, String matchName,
                               String matchColor, String homeTeam, String guestTeam,
                               Float rf, String endSaleTimeText, Date endSaleTime, float[] odds,
                               ArrayWrapper<Integer> forecast) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchDateText = matchDateText;
        this.matchNo = matchNo;
        this.matchName = matchName;
        this.matchColor = matchColor;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.rf = rf;
        this.endSaleTimeText = endSaleTimeText;
        this.endSaleTime = endSaleTime;
        this.odds = odds;
        this.forecast = forecast;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public String getMatchInfoUrl() {
        return matchInfoUrl;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getMatchDateText() {
        return matchDateText;
    }

    public String getMatchNo() {
        return matchNo;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchColor() {
        return matchColor;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public Float getRf() {
        return rf;
    }

    public String getEndSaleTimeText() {
        return endSaleTimeText;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    public float[] getOdds() {
        return odds;
    }

    public ArrayWrapper<Integer> getForecast() {
        return forecast;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.scheduleId);
        dest.writeString(this.matchInfoUrl);
        dest.writeInt(this.matchId);
        dest.writeString(this.matchDateText);
        dest.writeString(this.matchNo);
        dest.writeString(this.matchName);
        dest.writeString(this.matchColor);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
        dest.writeValue(this.rf);
        dest.writeString(this.endSaleTimeText);
        // A null sale time travels as -1 and is read back as null, so a Date at exactly -1 ms
        // would also come back null.
        dest.writeLong(this.endSaleTime != null ? this.endSaleTime.getTime() : -1);
        // writeFloatArray records a null array, and createFloatArray turns that back into null, so
        // odds may be absent.
        dest.writeFloatArray(this.odds);
        // The wrapper is unboxed into an int array for writeIntArray; forecast must be non-null
        // and hold no null elements, or the unboxing throws NullPointerException.
        Integer[] objects = this.forecast.toArray();
        int[] ints = new int[objects.length];
        for (int i = 0, size = objects.length; i < size; i++) {
            ints[i] = objects[i];
        }
        dest.writeIntArray(ints);
    }

    /**
     * Framework entry point that rebuilds items from a Parcel and allocates arrays of this type.
     */
    public static final Parcelable.Creator<ProbabilityDataItem> CREATOR =
            new Parcelable.Creator<ProbabilityDataItem>() {
                @Override
                public ProbabilityDataItem createFromParcel(Parcel source) {
                    return new ProbabilityDataItem(source);
                }

                @Override
                public ProbabilityDataItem[] newArray(int size) {
                    return new ProbabilityDataItem[size];
                }
            };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing either side alone
     * misaligns every later field.
     */
    protected ProbabilityDataItem(Parcel in) {
        this.scheduleId = in.readInt();
        this.matchInfoUrl = in.readString();
        this.matchId = in.readInt();
        this.matchDateText = in.readString();
        this.matchNo = in.readString();
        this.matchName = in.readString();
        this.matchColor = in.readString();
        this.homeTeam = in.readString();
        this.guestTeam = in.readString();
        this.rf = (Float) in.readValue(Float.class.getClassLoader());
        this.endSaleTimeText = in.readString();
        long tmpEndSaleTime = in.readLong();
        this.endSaleTime = tmpEndSaleTime == -1 ? null : new Date(tmpEndSaleTime);
        this.odds = in.createFloatArray();
        int[] ints = in.createIntArray();
        // Mirror of the unboxing in writeToParcel; element order is kept, and the boxed array is
        // wrapped again with ArrayWrapper.of.
        Integer[] objects = new Integer[ints.length];
        for (int i = 0, size = objects.length; i < size; i++) {
            objects[i] = ints[i];
        }
        this.forecast = ArrayWrapper.of(objects);
    }
}
