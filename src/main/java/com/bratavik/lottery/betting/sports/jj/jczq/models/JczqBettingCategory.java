/*
 * Defines the football betting categories a user can choose, each bundling an id, display labels,
 * a minimum match-selection count and the play types allowed under it. Labels that depend on
 * AppEnvironment.isNotNewApp() are fixed once, when the enum is first initialised, and stay the
 * same for the life of the process. Option names are resolved through MixSelectionHelper, and
 * instances are parcelled by ordinal.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.AppEnvironment;

import java.util.ArrayList;
import java.util.List;

public enum  JczqBettingCategory implements ISportsBettingCategory {

    /**
     * Toto is the only category given a long name, and only in the not-new app; in every other
     * case getLongName falls back to the short name.
     */
    Toto(0x00, "胜平负", AppEnvironment.isNotNewApp() ? "胜平负/让球胜平负" : null, 2, ArrayWrapper.of(JczqPlayType.Toto, JczqPlayType.HToto)),

    /**
     * Single is the only category with a minimum of 1; it and MinPass are the two that offer all
     * five option-bearing play types.
     */
    Single(0x01, AppEnvironment.isNotNewApp() ? "单关固赔" : "单场", null, 1, ArrayWrapper.of(JczqPlayType.Toto, JczqPlayType.HToto, JczqPlayType.Score, JczqPlayType.Goals, JczqPlayType.HfToto)),

    MinPass(0x02, AppEnvironment.isNotNewApp() ? "混合过关" : "混合", null, 2, ArrayWrapper.of(JczqPlayType.Toto, JczqPlayType.HToto, JczqPlayType.Score, JczqPlayType.Goals, JczqPlayType.HfToto)),

    TwoOne(0x03, "2选1", null, 2, ArrayWrapper.of(JczqPlayType.Toto, JczqPlayType.HToto)),

    HfToto(0x0A, "半全场", null, 2, ArrayWrapper.of(JczqPlayType.HfToto)),

    Goals(0x0B, "进球数", null, 2, ArrayWrapper.of(JczqPlayType.Goals)),

    Score(0x0C, "比分", null, 2, ArrayWrapper.of(JczqPlayType.Score));

    /**
     * Decodes the ordinal written by writeToParcel, not the id, so reordering constants changes
     * what a stored parcel decodes to; an out-of-range int throws ArrayIndexOutOfBoundsException.
     */
    public static final Parcelable.Creator<JczqBettingCategory> CREATOR = new Parcelable.Creator<JczqBettingCategory>() {
        @Override
        public JczqBettingCategory createFromParcel(Parcel source) {
            return JczqBettingCategory.values()[source.readInt()];
        }

        @Override
        public JczqBettingCategory[] newArray(int size) {
            return new JczqBettingCategory[size];
        }
    };

    private final int id;

    private final String name;

    private final String longName;

    private final int minSelectMatchBettingAmount;

    private final ArrayWrapper<ISportsPlayType> playTypes;

    /**
     * Takes the play types typed as JczqPlayType but stores them as ISportsPlayType.
     */
    JczqBettingCategory(int id, String name, String longName, int minSelectMatchBettingAmount, ArrayWrapper<JczqPlayType> playTypes) {
        this.id = id;
        this.name = name;
        this.longName = longName;
        this.minSelectMatchBettingAmount = minSelectMatchBettingAmount;
        // Copies element by element because Java generics are invariant: an
        // ArrayWrapper<JczqPlayType> cannot be assigned to ArrayWrapper<ISportsPlayType>.
        final List<ISportsPlayType> temp = new ArrayList<>();
        for (ISportsPlayType playType : playTypes) {
            temp.add(playType);
        }
        this.playTypes = ArrayWrapper.wrap(temp.toArray(new ISportsPlayType[temp.size()]));
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getLongName() {
        // Null or empty longName falls back to name; for example, Toto in the new app has a null
        // longName, so this returns "胜平负".
        return TextUtils.isEmpty(longName) ? this.name : this.longName;
    }

    @Override
    public int getMinSelectMatchBettingAmount() {
        return this.minSelectMatchBettingAmount;
    }

    @Override
    public String getOptionName(int playType, int option) {
        // Delegates to MixSelectionHelper with this category and passes its result back unchanged,
        // including null.
        String optionName = MixSelectionHelper.findOptionName(this, playType, option);
        return optionName == null ? null : optionName;
    }

    @Override
    public ArrayWrapper<ISportsPlayType> getPlayTypes() {
        return playTypes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ordinal is written, so it must match the lookup in CREATOR.
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
