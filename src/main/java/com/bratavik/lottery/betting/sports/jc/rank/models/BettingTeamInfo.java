/*
 * Carries one team's id, name, logo, odds and disabled flag, and moves it through a Parcel so it
 * can travel in bundles and intents. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order: three strings, a float, then a boxed value. CREATOR links the two for
 * the framework.
 */
package com.bratavik.lottery.betting.sports.jc.rank.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BettingTeamInfo implements Parcelable {
    private final String id;

    private final String name;

    private final String logo;

    private final float odds;

    /**
     * Boxed, so it may be null; writeValue and readValue carry that null through a parcel.
     */
    private final Boolean disable;

    public BettingTeamInfo(String id, String name, String logo, float odds, Boolean disable) {
        this.id = id;
        this.name = name;
        this.logo = logo;
        this.odds = odds;
        this.disable = disable;
    }

    protected BettingTeamInfo(Parcel source) {
        id = source.readString();
        name = source.readString();
        logo = source.readString();
        odds = source.readFloat();
        // Boolean's class loader is enough to rebuild a boxed Boolean or a null.
        disable = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public float getOdds() {
        return odds;
    }

    public Boolean getDisable() {
        return disable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(logo);
        dest.writeFloat(odds);
        dest.writeValue(disable);
    }

    public static final Creator<BettingTeamInfo> CREATOR = new Creator<BettingTeamInfo>() {
        @Override
        public BettingTeamInfo createFromParcel(Parcel source) {
            return new BettingTeamInfo(source);
        }

        @Override
        public BettingTeamInfo[] newArray(int size) {
            return new BettingTeamInfo[size];
        }
    };
}
