/*
 * Parcelable description of one match's betting choices: the match id, name, both team names, and
 * a SparseArray mapping an int key to a PlayTypeOption. PlayTypeOption holds the selectable
 * GuessSclassSelOption list, an rf string and a single-pass flag. Each class writes its fields in
 * writeToParcel and reads them back in its Parcel constructor in the same order, and its CREATOR
 * lets Android rebuild it, so both sides must change together.
 */
package com.bratavik.lottery.guess.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.util.List;

public class GuessBettingOption implements Parcelable {
    private int matchId;
    private String homeTeam;
    private String guestTeam;
    private String matchName;
    private SparseArray<PlayTypeOption> playTypeOption;

    /**
     * Argument order: matchName comes before homeTeam and guestTeam, and the last argument becomes
     * playTypeOption.
     */
    public GuessBettingOption(int matchId,String matchName, String homeTeam, String guestTeam, SparseArray<PlayTypeOption> play_type_info) {
        this.matchId = matchId;
        this.matchName = matchName;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.playTypeOption = play_type_info;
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

    public SparseArray<PlayTypeOption> getPlayTypeOption() {
        return playTypeOption;
    }

    public int getMatchId() {
        return matchId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is playTypeOption, matchId, matchName, homeTeam, guestTeam, which differs
        // from the constructor's order; the Parcel constructor must read in exactly this order.
        dest.writeSparseArray(playTypeOption);
        dest.writeInt(matchId);
        dest.writeString(matchName);
        dest.writeString(homeTeam);
        dest.writeString(guestTeam);
    }

    protected GuessBettingOption(Parcel in) {
        // The PlayTypeOption class loader is passed so readSparseArray can rebuild the parcelable
        // values it finds.
        playTypeOption = in.readSparseArray(PlayTypeOption.class.getClassLoader());
        matchId = in.readInt();
        matchName = in.readString();
        homeTeam = in.readString();
        guestTeam = in.readString();
    }

    public static final Creator<GuessBettingOption> CREATOR = new Creator<GuessBettingOption>() {
        @Override
        public GuessBettingOption createFromParcel(Parcel in) {
            return new GuessBettingOption(in);
        }

        @Override
        public GuessBettingOption[] newArray(int size) {
            return new GuessBettingOption[size];
        }
    };

    public static class PlayTypeOption implements Parcelable {
        private boolean isSupportSinglePass;
        private List<GuessSclassSelOption> items;
        private String rf;

        public PlayTypeOption(List<GuessSclassSelOption> selOptions, String rf, boolean isSupportSinglePass) {
            this.isSupportSinglePass = isSupportSinglePass;
            this.items = selOptions;
            this.rf = rf;
        }

        public boolean isSupportSinglePass() {
            return isSupportSinglePass;
        }

        public List<GuessSclassSelOption> getItems() {
            return items;
        }

        /**
         * The only mutator; it swaps the list reference, and that new list is what the next
         * writeToParcel sends.
         */
        public void setItems(List<GuessSclassSelOption> items) {
            this.items = items;
        }

        public String getRf() {
            return rf;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The flag is written as a byte, 1 for true and 0 for false, and read back as true for
            // any nonzero byte.
            dest.writeByte(this.isSupportSinglePass ? (byte) 1 : (byte) 0);
            dest.writeTypedList(this.items);
            dest.writeString(rf);
        }

        protected PlayTypeOption(Parcel in) {
            this.isSupportSinglePass = in.readByte() != 0;
            // Rebuilds the list with GuessSclassSelOption.CREATOR; a null list written by
            // writeTypedList comes back as null, not as an empty list.
            this.items = in.createTypedArrayList(GuessSclassSelOption.CREATOR);
            this.rf = in.readString();
        }

        public static final Creator<PlayTypeOption> CREATOR = new Creator<PlayTypeOption>() {
            @Override
            public PlayTypeOption createFromParcel(Parcel source) {
                return new PlayTypeOption(source);
            }

            @Override
            public PlayTypeOption[] newArray(int size) {
                return new PlayTypeOption[size];
            }
        };
    }

}
