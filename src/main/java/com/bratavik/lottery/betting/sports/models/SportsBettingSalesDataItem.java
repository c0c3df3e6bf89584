/*
 * Immutable record for one match offered for sale. It carries schedule and match ids, display
 * texts, team names, the sales cutoff as both text and Date, nested odds and news lists, and three
 * odds strings. It implements Android Parcelable: writeToParcel emits the fields in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Null references survive the round trip, strings natively, the Date through a sentinel
 * long and the two lists through null typed arrays.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.util.Date;

public class SportsBettingSalesDataItem implements Parcelable {

    private final int scheduleId;
    private final String matchInfoUrl;
    private final int matchId;
    private final String matchDateText;
    private final String matchNo;
    private final String matchName;
    private final String matchColor;
    private final String homeTeam;
    private final String guestTeam;
    private final float rf;
    private final float zf;
    private final String endSaleTimeText;
    private final Date endSaleTime;
    private final ArrayWrapper<OddsInfo> oddsList;
    private final ArrayWrapper<MatchNews> matchNews;
    private final String odds1;
    private final String odds2;
    private final String odds3;

    /**
     * Stores every argument as given, without copying or validation, so any reference may be null.
     */
    public SportsBettingSalesDataItem(int scheduleId, String matchInfoUrl, int matchId, String matchDateText,
            String matchNo, String matchName, String matchColor, String homeTeam, String guestTeam, float rf, float zf,
            String endSaleTimeText, Date endSaleTime, ArrayWrapper<OddsInfo> oddsList, ArrayWrapper<MatchNews>
            matchNews, String odds1, String odds2, String odds3) {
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
        this.zf = zf;
        this.endSaleTimeText = endSaleTimeText;
        this.endSaleTime = endSaleTime;
        this.oddsList = oddsList;
        this.matchNews = matchNews;
        this.odds1 = odds1;
        this.odds2 = odds2;
        this.odds3 = odds3;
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

    public float getRf() {
        return rf;
    }

    public float getZf() {
        return zf;
    }

    public String getEndSaleTimeText() {
        return endSaleTimeText;
    }

    public Date getEndSaleTime() {
        return endSaleTime;
    }

    public ArrayWrapper<OddsInfo> getOddsList() {
        return oddsList;
    }

    public ArrayWrapper<MatchNews> getMatchNews() {
        return matchNews;
    }

    public String getOdds1() {
        return odds1;
    }

    public String getOdds2() {
        return odds2;
    }

    public String getOdds3() {
        return odds3;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field written to the Parcel is a file descriptor.
        return 0;
    }

    /**
     * Must read exactly the sequence that writeToParcel writes. Adding, removing or reordering a
     * field in one method but not the other shifts every later read and fills the object with
     * wrong values.
     */
    protected SportsBettingSalesDataItem(Parcel in) {
        scheduleId = in.readInt();
        matchInfoUrl = in.readString();
        matchId = in.readInt();
        matchDateText = in.readString();
        matchNo = in.readString();
        matchName = in.readString();
        matchColor = in.readString();
        homeTeam = in.readString();
        guestTeam = in.readString();
        rf = in.readFloat();
        zf = in.readFloat();
        endSaleTimeText = in.readString();
        long dateTime = in.readLong();
        // A stored value equal to Integer.MIN_VALUE, widened to long, marks a null Date. For
        // example, a null endSaleTime is written as -2147483648 and this line turns it back into
        // null, while any other long becomes new Date(millis).
        endSaleTime = Integer.MIN_VALUE == dateTime ? null : new Date(dateTime);
        // createTypedArray returns null when the writer passed a null array, so a null oddsList
        // stays null instead of becoming an empty wrapper.
        OddsInfo[] oddsInfos = in.createTypedArray(OddsInfo.CREATOR);
        oddsList = null == oddsInfos ? null : ArrayWrapper.of(oddsInfos);
        MatchNews[] matchNews = in.createTypedArray(MatchNews.CREATOR);
        // The local array shadows the field, which is why the assignment needs the explicit this.
        this.matchNews = null == matchNews ? null : ArrayWrapper.of(matchNews);
        odds1 = in.readString();
        odds2 = in.readString();
        odds3 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(scheduleId);
        dest.writeString(matchInfoUrl);
        dest.writeInt(matchId);
        dest.writeString(matchDateText);
        dest.writeString(matchNo);
        dest.writeString(matchName);
        dest.writeString(matchColor);
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
        dest.writeFloat(rf);
        dest.writeFloat(zf);
        dest.writeString(endSaleTimeText);
        // writeLong cannot express absence, so a null Date is encoded as Integer.MIN_VALUE for the
        // reader to restore as null.
        dest.writeLong(null == endSaleTime ? Integer.MIN_VALUE : endSaleTime.getTime());
        // The wrappers are unwrapped to arrays because Parcel writes typed arrays, and each
        // element is written through its own writeToParcel with the same flags.
        dest.writeTypedArray(null == oddsList ? null : oddsList.toArray(), flags);
        dest.writeTypedArray(null == matchNews ? null : matchNews.toArray(), flags);
        dest.writeString(odds1);
        dest.writeString(odds2);
        dest.writeString(odds3);
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Creator<SportsBettingSalesDataItem> CREATOR = new Creator<SportsBettingSalesDataItem>() {
        @Override
        public SportsBettingSalesDataItem createFromParcel(Parcel in) {
            return new SportsBettingSalesDataItem(in);
        }

        @Override
        public SportsBettingSalesDataItem[] newArray(int size) {
            return new SportsBettingSalesDataItem[size];
        }
    };
}
