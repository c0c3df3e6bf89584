/*
 * Enumerates the single-match play types. Each copies its code, name and short name from a
 * BjdcPlayTypeConfig entry and takes its option list from the values() array of an option enum.
 * For the goals, half/full and score options, an option's position in the list equals its id.
 * BjdcBettingCategory wraps these constants and reuses their ids.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.bd.BjdcPlayTypeConfig;

/**
 * 北京单场
 */
public enum BjdcPlayType implements ISportsPlayType {
    /**
     * This order differs from BjdcBettingCategory's order, so the ordinals of the two enums do not
     * correspond; each must be parceled with its own CREATOR.
     */
    Toto(BjdcPlayTypeConfig.Toto, BjdcTotoOption.values()),
    Goals(BjdcPlayTypeConfig.Goals, BjdcGoalsOption.values()),
    OddEven(BjdcPlayTypeConfig.OddEven, BjdcOddEvenOption.values()),
    Score(BjdcPlayTypeConfig.Score, BjdcScoreOption.values()),
    HfToto(BjdcPlayTypeConfig.HfToto, BjdcHfTotoOption.values()),
    HWinLose(BjdcPlayTypeConfig.HWinLose, BjdcHWinLoseOption.values());

    private final int id;
    private final String name;
    private final String shortName;
    private final ArrayWrapper<ISportsOption> optionTypes;
    private final BjdcPlayTypeConfig playType;

    BjdcPlayType(BjdcPlayTypeConfig playType, ISportsOption[] optionTypes) {
        // The id is the config code, which BjdcBettingCategory.getBettingCategory matches against.
        this.id = playType.getCode();
        this.name = playType.getName();
        this.shortName = playType.getShortName();
        // values() never returns null, so every constant here gets a non-null option list.
        this.optionTypes = optionTypes == null ? null : ArrayWrapper.of(optionTypes);
        this.playType = playType;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getShortName() {
        return shortName;
    }

    @Override
    public IPlayTypeConfig getPlayTypeConfig() {
        return playType;
    }

    @Override
    public ArrayWrapper<ISportsOption> getOptionTypes() {
        return optionTypes;
    }

    @Override
    public String getOptionAliases(int index) {
        // No play type supplies option aliases for any index.
        return null;
    }

    public static final Parcelable.Creator<BjdcPlayType> CREATOR = new Parcelable.Creator<BjdcPlayType>() {
        @Override
        public BjdcPlayType createFromParcel(Parcel source) {
            // Relies on the ordinal from writeToParcel, so reordering the constants changes what
            // existing parcels decode to.
            return BjdcPlayType.values()[source.readInt()];
        }

        @Override
        public BjdcPlayType[] newArray(int size) {
            return new BjdcPlayType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
