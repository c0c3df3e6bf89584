/*
 * Parcelable record of one past match result: date, competition name, teams, four pairs of a
 * display text with an int result code, and a home flag. Every field is final and is set either by
 * the full constructor or by the Parcel constructor, which reads values in exactly the order
 * writeToParcel writes them. MatchResultData carries lists of these through parcels.
 */
package com.bratavik.lottery.match.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchResultInfo implements Parcelable {

    /**
     * MatchResultData passes this to createTypedArray to rebuild each element, and the framework
     * uses it for single instances.
     */
    public static final Creator<MatchResultInfo> CREATOR = new Creator<MatchResultInfo>() {
        @Override
        public MatchResultInfo createFromParcel(Parcel source) {
            return new MatchResultInfo(source);
        }

        @Override
        public MatchResultInfo[] newArray(int size) {
            return new MatchResultInfo[size];
        }
    };
    private final String dateText;
    private final String matchName;
    private final String homeTeam;
    private final String guestTeam;
    private final String scoreText;
    private final int result;
    private final String hScoreText;
    private final int hResult;
    private final String rfText;
    private final int rfResult;
    private final String zfText;
    private final int zfResult;
    /**
     * Travels through the parcel as the int 1 or 0 and is decoded back by comparing with 1.
     */
    private final boolean home;

    public MatchResultInfo(String dateText, String matchName, String homeTeam, String guestTeam,
                           String scoreText, int result, String hScoreText, int hResult,
                           String rfText, int rfResult, String zfText, int zfResult,
                           boolean home) {
        this.dateText = dateText;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.scoreText = scoreText;
        this.result = result;
        this.hScoreText = hScoreText;
        this.hResult = hResult;
        this.rfText = rfText;
        this.rfResult = rfResult;
        this.zfText = zfText;
        this.zfResult = zfResult;
        this.home = home;
    }

    /**
     * Reads must match writeToParcel field by field and type by type. Reordering either side, or
     * adding a field to only one side, would shift every later value and corrupt the object.
     */
    protected MatchResultInfo(Parcel in) {
        this.dateText = in.readString();
        this.matchName = in.readString();
        this.homeTeam = in.readString();
        this.guestTeam = in.readString();
        this.scoreText = in.readString();
        this.result = in.readInt();
        this.hScoreText = in.readString();
        this.hResult = in.readInt();
        this.rfText = in.readString();
        this.rfResult = in.readInt();
        this.zfText = in.readString();
        this.zfResult = in.readInt();
        // Any value other than 1 decodes as false. Because writeToParcel writes only 1 for true
        // and 0 for false, a round trip keeps the flag.
        this.home = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dateText);
        dest.writeString(this.matchName);
        dest.writeString(this.homeTeam);
        dest.writeString(this.guestTeam);
        dest.writeString(this.scoreText);
        dest.writeInt(this.result);
        dest.writeString(this.hScoreText);
        dest.writeInt(this.hResult);
        dest.writeString(this.rfText);
        dest.writeInt(this.rfResult);
        dest.writeString(this.zfText);
        dest.writeInt(this.zfResult);
        // Writes the boolean as 1 or 0 to pair with the == 1 check in the Parcel constructor; for
        // example, home true writes 1, which reads back as true.
        dest.writeInt(this.home ? 1 : 0);
    }

    public String getDateText() {
        return dateText;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getGuestTeam() {
        return guestTeam;
    }

    public String getScoreText() {
        return scoreText;
    }

    public int getResult() {
        return result;
    }

    public String gethScoreText() {
        return hScoreText;
    }

    public int gethResult() {
        return hResult;
    }

    public String getRfText() {
        return rfText;
    }

    public int getRfResult() {
        return rfResult;
    }

    public String getZfText() {
        return zfText;
    }

    public int getZfResult() {
        return zfResult;
    }

    public boolean isHome() {
        return home;
    }
}
