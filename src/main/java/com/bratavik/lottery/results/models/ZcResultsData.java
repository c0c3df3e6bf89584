/*
 * Holds one set of results: a wrapped collection of matches plus arrays of bonus tiers and sales
 * figures, all fixed at construction and handed back through getters. It is the result type of
 * ZcBettingSportResultsRequest and is also carried inside ZcSportResultsListData. Each nested type
 * is Parcelable, and its Parcel constructor reads fields in exactly the order its writeToParcel
 * writes them. An instance written by one side is therefore rebuilt field for field by the other.
 */
package com.bratavik.lottery.results.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

import java.util.List;

public class ZcResultsData {

    /**
     * Kept in wrapped form; getMatchs converts it each time it is called rather than storing a
     * List.
     */
    private final ArrayWrapper<Matchs> matchs;
    /**
     * Both arrays are stored and returned as given, so every caller shares the same array instance
     * and sees any change made to it.
     */
    private final BonusDetails[] bonusDetails;
    private final SaleDetails[] saleDetails;

    /**
     * One bonus tier held as three display strings, parceled in the order name, bonusText,
     * unitsText.
     */
    public static class BonusDetails implements Parcelable {

        private String name;
        private String bonusText;
        private String unitsText;

        public String getUnitsText() {
            return unitsText;
        }

        public String getName() {
            return name;
        }

        public String getBonusText() {
            return bonusText;
        }

        /**
         * Reads must keep the same order and types as writeToParcel. Parcel strings carry no field
         * names, so swapping two readString calls would silently put one field's text into
         * another.
         */
        public BonusDetails(Parcel source) {
            name = source.readString();
            bonusText = source.readString();
            unitsText = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(bonusText);
            dest.writeString(unitsText);
        }

        @Override
        public int describeContents() {
            // Zero means no file descriptors are written, which holds because only strings are
            // written.
            return 0;
        }
    }

    /**
     * One sales figure as a name/value pair of strings, parceled as name then value.
     */
    public static class SaleDetails implements Parcelable {

        private String name;
        private String value;

        public String getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public SaleDetails(Parcel source) {
            name = source.readString();
            value = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(value);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * An issue with an int id and a display name; the id goes through writeInt and must be read
     * back with readInt before the name.
     */
    public static class Issues implements Parcelable{

        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public Issues(Parcel source) {
            id = source.readInt();
            name = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

    }

    /**
     * One match row. hScore and gScore are ints exposed as getHomeScore and getGuestScore, while
     * scoreText and hScoreText are prebuilt strings, the latter exposed as getHalfScoreText.
     */
    public static class Matchs implements Parcelable{

        private String matchNo;
        private String homeTeam;
        private String guestTeam;
        private String scoreText;
        private int hScore;
        private int gScore;
        private String hScoreText;
        private String results;

        public String getMatchNo() {
            return matchNo;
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

        public int getHomeScore() {
            return hScore;
        }

        public int getGuestScore() {
            return gScore;
        }

        public String getHalfScoreText() {
            return hScoreText;
        }

        public String getResults() {
            return results;
        }

        /**
         * The two ints sit between scoreText and hScoreText in the stream. A new field must be
         * added at the same position here and in writeToParcel.
         */
        public Matchs(Parcel source) {
            matchNo = source.readString();
            homeTeam = source.readString();
            guestTeam = source.readString();
            scoreText = source.readString();
            hScore = source.readInt();
            gScore = source.readInt();
            hScoreText = source.readString();
            results = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(matchNo);
            dest.writeString(homeTeam);
            dest.writeString(guestTeam);
            dest.writeString(scoreText);
            dest.writeInt(hScore);
            dest.writeInt(gScore);
            dest.writeString(hScoreText);
            dest.writeString(results);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Nothing is copied or checked for null. getMatchs throws a NullPointerException if matchs is
     * null, while the array getters simply return null.
     */
    public ZcResultsData(ArrayWrapper<Matchs> matchs, BonusDetails[] bonusDetails, SaleDetails[] saleDetails) {
        this.matchs = matchs;
        this.bonusDetails = bonusDetails;
        this.saleDetails = saleDetails;
    }

    public BonusDetails[] getBonusDetails() {
        return bonusDetails;
    }

    public SaleDetails[] getSaleDetails() {
        return saleDetails;
    }

    public List<Matchs> getMatchs() {
        return matchs.toList();
    }
}
