/*
 * Holds this lottery's single play type, with code 0 and its labels. It can travel in an Android
 * Parcel. writeToParcel stores the ordinal and CREATOR maps it back through values(). With one
 * constant, 0 is the only value ever written, and it is the only value that reads back without an
 * ArrayIndexOutOfBoundsException.
 */
package com.bratavik.lottery.core.config.tc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.core.config.IPlayTypeConfig;

/**
 * Play types of 竞彩冠军; parceled by ordinal like BjdcPlayTypeConfig.
 */
public enum JcRankPlayTypeConfig implements IPlayTypeConfig {

    /**
     * The code and ordinal are both 0, so the parceled number equals the code.
     */
    Champion(0, "冠军", "冠军");

    private final int code;
    private final String name;
    private final String shortName;

    private JcRankPlayTypeConfig(int code, String name, String shortName) {
        this.code = code;
        this.name = name;
        this.shortName = shortName;
    }

    @Override
    public int getCode() {
        return this.code;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getShortName() {
        return this.shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal, which for Champion is 0.
        dest.writeInt(this.ordinal());
    }

    public static final Parcelable.Creator<JcRankPlayTypeConfig> CREATOR = new Parcelable.Creator<JcRankPlayTypeConfig>() {
        @Override
        public JcRankPlayTypeConfig createFromParcel(Parcel source) {
            // Returns Champion for 0. Any other int throws ArrayIndexOutOfBoundsException.
            return values()[source.readInt()];
        }

        @Override
        public JcRankPlayTypeConfig[] newArray(int size) {
            return new JcRankPlayTypeConfig[size];
        }
    };
}
