/*
 * Immutable description of one match in the traditional sports listing, with ids, display texts,
 * teams, a news list and three odds strings. It follows the same Parcelable pattern as the sales
 * item but has no float values, odds list or sale cutoff. writeToParcel and the Parcel constructor
 * must keep identical field order, and CREATOR rebuilds instances from a Parcel.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class TraditionSportsMatch implements Parcelable {

    private final int scheduleId;
    private final String matchInfoUrl;
    private final int matchId;
    private final String matchNo;
    private final String matchTimeText;
    private final String matchName;
    private final String matchColor;
    private final String homeTeam;
    private final String guestTeam;
    private final ArrayWrapper<MatchNews> matchNews;
    private final String odds1;
    private final String odds2;
    private final String odds3;

    public TraditionSportsMatch(int scheduleId, String matchInfoUrl, int matchId,
            String matchNo, String matchTimeText, String matchName, String matchColor, String homeTeam,
            String guestTeam, ArrayWrapper<MatchNews>
            matchNews, String odds1, String odds2, String odds3) {
        this.scheduleId = scheduleId;
        this.matchInfoUrl = matchInfoUrl;
        this.matchId = matchId;
        this.matchNo = matchNo;
        this.matchTimeText = matchTimeText;
        this.matchName = matchName;
        this.matchColor = matchColor;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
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

    public String getMatchNo() {
        return matchNo;
    }

    public String getMatchTimeText() {
        return matchTimeText;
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
        return 0;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. A mismatch in order or type
     * silently puts the wrong data into every later field.
     */
    protected TraditionSportsMatch(Parcel in) {
        scheduleId = in.readInt();
        matchInfoUrl = in.readString();
        matchId = in.readInt();
        matchNo = in.readString();
        matchTimeText = in.readString();
        matchName = in.readString();
        matchColor = in.readString();
        homeTeam = in.readString();
        guestTeam = in.readString();
        // A null array written by writeTypedArray comes back as null here, so a missing news list
        // stays null rather than empty. The local name shadows the field.
        MatchNews[] matchNews = in.createTypedArray(MatchNews.CREATOR);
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
        dest.writeString(matchNo);
        dest.writeString(matchTimeText);
        dest.writeString(matchName);
        dest.writeString(matchColor);
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
        // The wrapper is turned into an array for writeTypedArray, and each MatchNews writes
        // itself with the given flags.
        dest.writeTypedArray(null == matchNews ? null : matchNews.toArray(), flags);
        dest.writeString(odds1);
        dest.writeString(odds2);
        dest.writeString(odds3);
    }

    /**
     * The Android runtime finds this field by name when unparcelling. newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<TraditionSportsMatch> CREATOR = new Creator<TraditionSportsMatch>() {
        @Override
        public TraditionSportsMatch createFromParcel(Parcel in) {
            return new TraditionSportsMatch(in);
        }

        @Override
        public TraditionSportsMatch[] newArray(int size) {
            return new TraditionSportsMatch[size];
        }
    };
}
