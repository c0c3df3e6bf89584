/*
 * Defines the basketball betting categories, each pairing a numeric id and display names with a
 * minimum match count and the play types it offers. The play-type lists name JclqPlayType
 * constants. They are copied once, when the enum initializes, into ISportsPlayType wrappers that
 * getPlayTypes returns. Some labels depend on AppEnvironment.isNotNewApp(), which is evaluated
 * only during enum initialization, so later changes to its result do not alter them. Instances
 * travel through a Parcel as their ordinal.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.models;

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

/**
 * 竞彩篮球玩法类型。
 */
public enum JclqBettingCategory implements ISportsBettingCategory {

    /**
     * 胜负和让分胜负。
     */
    WinLoseAndHWinLose(
            0,
            "\u80dc\u8d1f",
            AppEnvironment.isNotNewApp() ? "\u80dc\u8d1f/\u8ba9\u5206\u80dc\u8d1f" : null,
            2,
            ArrayWrapper.of(new JclqPlayType[]{JclqPlayType.WinLose, JclqPlayType.HWinLose})),

    /**
     * 大小分。
     */
    BigSmall(
            1,
            "\u5927\u5c0f\u5206",
            null,
            2,
            ArrayWrapper.of(new JclqPlayType[]{JclqPlayType.BigSmall})),

    /**
     * 单场
     */
    Single(
            2,
            AppEnvironment.isNotNewApp() ? "\u5355\u5173\u56fa\u8d54" : "\u5355\u573a",
            null,
            1,
            ArrayWrapper.of(new JclqPlayType[]{JclqPlayType.WinLose,
                    JclqPlayType.HWinLose,
                    JclqPlayType.BigSmall,
                    JclqPlayType.WinGoals})),

    /**
     * 混合过关。
     */
    MinPass(
            3,
            AppEnvironment.isNotNewApp() ? "\u6df7\u5408\u8fc7\u5173" : "\u6df7\u5408",
            null,
            2,
            ArrayWrapper.of(new JclqPlayType[]{JclqPlayType.WinLose,
                    JclqPlayType.HWinLose,
                    JclqPlayType.BigSmall,
                    JclqPlayType.WinGoals})),

    /**
     * 胜分差
     */
    WinGoals(
            10,
            "\u80dc\u5206\u5dee",
            null,
            2,
            ArrayWrapper.of(new JclqPlayType[]{JclqPlayType.WinGoals})),;

    /**
     * Category id, which is not the ordinal: WinGoals has id 10 but ordinal 4, and parceling uses
     * the ordinal rather than this value.
     */
    private final int id;

    private final String name;

    /**
     * May be null, for example for BigSmall; getLongName falls back to name in that case.
     */
    private final String longName;

    private final ArrayWrapper<ISportsPlayType> playTypes;

    private final int minSelectMatchBettingAmount;

    /**
     * 构造一个竞彩篮球玩法类型。
     *
     * @param id                       玩法类型 ID。
     * @param name                     玩法名称。
     * @param longName                 长名。
     * @param minSelectMatchBettingJc  最小场投注数。
     * @param playTypes                一组该玩法的串关玩法。
     */
    private JclqBettingCategory(int id,
                                String name,
                                String longName,
                                int minSelectMatchBettingJc,
                                ArrayWrapper<JclqPlayType> playTypes) {
        this.id = id;
        this.name = name;
        this.longName = longName;
        minSelectMatchBettingAmount = minSelectMatchBettingJc;
        // ArrayWrapper<JclqPlayType> cannot be assigned to ArrayWrapper<ISportsPlayType> because
        // Java generics are invariant, so the elements are copied one by one into a new
        // ISportsPlayType array, keeping their order.
        List<ISportsPlayType> list = new ArrayList<>();
        for (ISportsPlayType type : playTypes) {
            list.add(type);
        }
        this.playTypes = ArrayWrapper.wrap(list.toArray(new ISportsPlayType[list.size()]));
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
    public String getLongName() {
        // TextUtils.isEmpty treats null and "" alike. BigSmall therefore returns its plain name,
        // and WinLoseAndHWinLose returns its long name only when isNotNewApp() was true at
        // initialization.
        return TextUtils.isEmpty(longName) ? name : longName;
    }

    @Override
    public int getMinSelectMatchBettingAmount() {
        // Single carries 1 and every other constant carries 2; the constructor doc calls it the
        // minimum number of matches for a bet.
        return minSelectMatchBettingAmount;
    }

    @Override
    public String getOptionName(int playTypeId, int optionTypeId) {
        // Lookup is delegated to MixSelectionHelper, which receives this category along with both
        // ids.
        return MixSelectionHelper.findOptionName(this, playTypeId, optionTypeId);
    }

    @Override
    public ArrayWrapper<ISportsPlayType> getPlayTypes() {
        return playTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so reordering or inserting constants changes what an
        // already written parcel decodes to.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<JclqBettingCategory> CREATOR = new Creator<JclqBettingCategory>() {
        @Override
        public JclqBettingCategory createFromParcel(Parcel source) {
            // Indexes values() with the stored ordinal; any value outside 0..4 throws
            // ArrayIndexOutOfBoundsException.
            return JclqBettingCategory.values()[source.readInt()];
        }

        @Override
        public JclqBettingCategory[] newArray(int size) {
            return new JclqBettingCategory[size];
        }
    };
}
