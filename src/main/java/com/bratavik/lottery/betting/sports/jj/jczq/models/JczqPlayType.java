/*
 * Enumerates the football play types, each taking its id, name and short name from the matching
 * JczqPlayTypeConfig constant and holding that play type's selectable options. JczqBettingCategory
 * groups these constants, and getOptionAliases searches the option list by id. Instances are
 * parcelled by ordinal, like the categories.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JczqPlayTypeConfig;

import rx.functions.Func1;

/**
 * 足球玩法
 */
public enum JczqPlayType implements ISportsPlayType {

    // 胜负和玩法
    Toto(JczqPlayTypeConfig.Toto, JczqTotoOption.values()),

    // 让球胜负和玩法
    HToto(JczqPlayTypeConfig.HToto, JczqHTotoOption.values()),

    // 比分玩法
    Score(JczqPlayTypeConfig.Score, JczqScoreOption.values()),

    // 总进球玩法
    Goals(JczqPlayTypeConfig.Goals, JczqGoalsOption.values()),

    // 半全场和玩法
    HfToto(JczqPlayTypeConfig.HfToto, JczqHfTotoOption.values()),

    // 混合玩法
    Mix(JczqPlayTypeConfig.Mix, null);

    private final int id;

    private final String name;

    private final String shortName;

    /**
     * This is null for Mix, which is built without an option array.
     */
    private final ArrayWrapper<ISportsOption> optionTypes;

    /**
     * This is kept so getPlayTypeConfig can expose the source config as an IPlayTypeConfig.
     */
    private final JczqPlayTypeConfig playType;

    JczqPlayType(JczqPlayTypeConfig playType, ISportsOption[] optionTypes) {
        this.id = playType.getCode();
        this.name = playType.getName();
        this.shortName = playType.getShortName();
        // A null array stays null rather than becoming an empty wrapper.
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
    public String getOptionAliases(final int optionId) {
        // Performs a linear search for the first option whose id equals optionId. For example,
        // Toto with optionId 0 finds Win and returns "主胜", while optionId 1 finds Draw and returns
        // null.
        ISportsOption option = optionTypes.firstMatch(new Func1<ISportsOption, Boolean>() {
            @Override
            public Boolean call(ISportsOption candidate) {
                return candidate.getId() == optionId;
            }
        });
        return option == null ? null : option.getAliases();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, which the CREATOR below uses as an index into values().
        dest.writeInt(this.ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<JczqPlayType> CREATOR = new Parcelable.Creator<JczqPlayType>() {
        @Override
        public JczqPlayType createFromParcel(Parcel source) {
            // The read int must be a valid ordinal, otherwise values() indexing throws.
            return JczqPlayType.values()[source.readInt()];
        }

        @Override
        public JczqPlayType[] newArray(int size) {
            return new JczqPlayType[size];
        }
    };

}
