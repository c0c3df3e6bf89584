/*
 * Groups the quick-three play type configurations into three betting categories: sum, two-number
 * and three-number. Each category carries an id, a display name and its wrapped list of configs. A
 * category travels through a Parcel as its ordinal alone, so reordering or inserting constants
 * changes what an already written parcel decodes to.
 */
package com.bratavik.lottery.betting.digit.quick.k3.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.core.config.tc.Fast3PlayTypeConfig;

/**
 * 快三玩法分类.
 *
 */
public enum K3Categories implements IDigitBettingCategory {

    Sum(1, "和值投注", ArrayWrapper.of(Fast3PlayTypeConfig.Sum)),
    TwoNum(2, "二号投注", ArrayWrapper.of(Fast3PlayTypeConfig.NotSame2, Fast3PlayTypeConfig.Same2Single, Fast3PlayTypeConfig.Same2Ploy)),
    ThreeNum(3, "三号投注", ArrayWrapper.of(Fast3PlayTypeConfig.NotSame3, Fast3PlayTypeConfig.Same3Single, Fast3PlayTypeConfig.Same3All, Fast3PlayTypeConfig.Follow3All));
    public static final Parcelable.Creator<K3Categories> CREATOR = new Parcelable.Creator<K3Categories>() {

        @Override
        public K3Categories createFromParcel(Parcel source) {
            // Indexes values() with the ordinal that writeToParcel stored; an int outside 0..2
            // throws ArrayIndexOutOfBoundsException instead of returning null.
            return K3Categories.values()[source.readInt()];
        }

        @Override
        public K3Categories[] newArray(int size) {
            return new K3Categories[size];
        }
    };

    /**
     * Numeric id passed at construction, 1 to 3 in declaration order, returned by getId; it is not
     * what gets parceled.
     */
    private final int id;

    private final String name;

    private final ArrayWrapper<Fast3PlayTypeConfig> configs;

    K3Categories(int id, String name, ArrayWrapper<Fast3PlayTypeConfig> configs) {
        this.id = id;
        this.name = name;
        this.configs = configs;
    }

    /**
     * 返回玩法分类列表.
     */
    public ArrayWrapper<K3Categories> getCategorys() {
        // Wraps only this constant, not all values, so the returned list always holds exactly one
        // category.
        return ArrayWrapper.of(this);
    }

    /**
     * 返回快三玩法类型配置.
     */
    public ArrayWrapper<Fast3PlayTypeConfig> getConfigs() {
        // The play type configs that belong to this category, for example three configs for
        // TwoNum.
        return configs;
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
    public String getDescription() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so id, name and configs are restored from the constant
        // itself when the parcel is read.
        dest.writeInt(this.ordinal());
    }

    @Override
    public ArrayWrapper<IDigitPlayType> getPlayTypes() {
        return null;
    }
}
