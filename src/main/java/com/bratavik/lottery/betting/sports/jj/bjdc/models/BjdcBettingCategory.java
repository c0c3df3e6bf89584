/*
 * Enumerates the single-match (北京单场) betting categories. Each one is backed by exactly one
 * BjdcPlayType, reuses its id as its own id and exposes it as its only play type.
 * getBettingCategory turns such an id back into a category. The Parcelable methods write and read
 * only the ordinal, so the constant order must be the same on both sides of a parcel.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.core.AppEnvironment;

/**
 * 北京单场投注品类
 */
public enum BjdcBettingCategory implements ISportsBettingCategory {
    Toto("胜平负", null, BjdcPlayType.Toto),
    Score("比分", null, BjdcPlayType.Score),
    /**
     * The labels call AppEnvironment.isNotNewApp() once, when the enum class is initialized, so
     * they stay fixed for the rest of the process.
     */
    Goals(AppEnvironment.isNotNewApp() ? "进球数" : "进球", null, BjdcPlayType.Goals),
    HfToto("半全场", null, BjdcPlayType.HfToto),
    OddEven(AppEnvironment.isNotNewApp() ? "上下单双" : "单双", null, BjdcPlayType.OddEven),
    HWinLose("胜负过关", null, BjdcPlayType.HWinLose);

    private final String _name;
    /**
     * Every constant passes null here, so getLongName falls back to _name.
     */
    private final String _longName;
    private final BjdcPlayType _playType;

    BjdcBettingCategory(String name, String longName, BjdcPlayType playType) {
        _name = name;
        _longName = longName;
        _playType = playType;
    }

    @Override
    public int getId() {
        return _playType.getId();
    }

    @Override
    public String getName() {
        return _name;
    }

    @Override
    public String getLongName() {
        return TextUtils.isEmpty(_longName) ? _name : _longName;
    }

    @Override
    public ArrayWrapper<ISportsPlayType> getPlayTypes() {
        return ArrayWrapper.of(new ISportsPlayType[]{_playType});
    }

    @Override
    public int getMinSelectMatchBettingAmount() {
        // HWinLose returns 3 and every other category returns 1.
        return equals(HWinLose) ? 3 : 1;
    }

    @Override
    public String getOptionName(int matchIndex, int index) {
        // matchIndex is ignored; the name is found from this category's id and the option index
        // alone.
        return MixSelectionHelper.findOptionName(this, getId(), index);
    }

    /**
     * After the null check, the Integer is unboxed in each comparison. An id that matches no play
     * type returns null; for example, BjdcPlayType.Score.getId() gives Score.
     */
    public static BjdcBettingCategory getBettingCategory(Integer categoryId) {
        if (categoryId == null)
            return null;
        else if (BjdcPlayType.Toto.getId() == categoryId)
            return BjdcBettingCategory.Toto;
        else if (BjdcPlayType.Score.getId() == categoryId)
            return BjdcBettingCategory.Score;
        else if (BjdcPlayType.Goals.getId() == categoryId)
            return BjdcBettingCategory.Goals;
        else if (BjdcPlayType.HfToto.getId() == categoryId)
            return BjdcBettingCategory.HfToto;
        else if (BjdcPlayType.OddEven.getId() == categoryId)
            return BjdcBettingCategory.OddEven;
        else if (BjdcPlayType.HWinLose.getId() == categoryId)
            return BjdcBettingCategory.HWinLose;
        else
            return null;
    }

    public static final Parcelable.Creator<BjdcBettingCategory> CREATOR = new Parcelable.Creator<BjdcBettingCategory>() {
        @Override
        public BjdcBettingCategory createFromParcel(Parcel source) {
            // Reads the ordinal written by writeToParcel; a value outside 0 to 5 throws
            // ArrayIndexOutOfBoundsException.
            return BjdcBettingCategory.values()[source.readInt()];
        }

        @Override
        public BjdcBettingCategory[] newArray(int size) {
            return new BjdcBettingCategory[size];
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
