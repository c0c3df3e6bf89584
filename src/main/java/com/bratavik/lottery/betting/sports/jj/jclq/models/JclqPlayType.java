/*
 * Lists the basketball play types. Each is built from a JclqPlayTypeConfig that supplies its id,
 * name and short name, plus the option enum values a bet on it can choose. Mix has no option list,
 * so getOptionTypes returns null for it and callers have to handle that. Constants are parceled by
 * ordinal, like the category enum.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.config.tc.JclqPlayTypeConfig;

/**
 * 竞彩篮球投注玩法。
 */
public enum JclqPlayType implements ISportsPlayType {

    /**
     * 胜负。
     */
    WinLose(JclqPlayTypeConfig.WinLose, JclqWinLoseOption.values()),

    /**
     * 让分胜负。
     */
    HWinLose(JclqPlayTypeConfig.HWinLose, JclqHWinLoseOption.values()),

    /**
     * 大小分。
     */
    BigSmall(JclqPlayTypeConfig.BigSmall, JclqBigSmallOption.values()),

    /**
     * 胜分差。
     */
    WinGoals(JclqPlayTypeConfig.WinGoals, JclqWinGoalsOption.values()),

    /**
     * 混合过关。
     */
    Mix(JclqPlayTypeConfig.Mix, null);

    private final int id; // 玩法类型标识。

    private final String name; // 玩法类型名称。

    private final String shortName; // 玩法类型简称。

    private final ArrayWrapper<ISportsOption> optionTypes; // 选项类型。

    private final JclqPlayTypeConfig playType;

    /**
     * 使用以下参数构造一个竞彩篮球玩法类型。
     *
     * @param playType    玩法配置。
     * @param optionTypes 该玩法包含的选项类型。
     */
    private JclqPlayType(JclqPlayTypeConfig playType, ISportsOption[] optionTypes) {
        // Id, name and short name are copied from the config once at construction instead of being
        // read through it on each call.
        this.id = playType.getCode();
        this.name = playType.getName();
        this.shortName = playType.getShortName();
        // A null option array stays null rather than becoming an empty wrapper; only Mix passes
        // null.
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
    public String getOptionAliases(int playTypeMatchId) {
        // Always null for every basketball play type, whatever id is passed.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parceled by ordinal, so the order WinLose, HWinLose, BigSmall, WinGoals, Mix must stay
        // stable for parcels that were already written.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<JclqPlayType> CREATOR = new Creator<JclqPlayType>() {
        @Override
        public JclqPlayType createFromParcel(Parcel source) {
            return JclqPlayType.values()[source.readInt()];
        }

        @Override
        public JclqPlayType[] newArray(int size) {
            return new JclqPlayType[size];
        }
    };
}
