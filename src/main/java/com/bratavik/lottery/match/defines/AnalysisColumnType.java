/*
 * Lists the tabs of the match-detail analysis section, each with a display name. A value crosses
 * Android Parcel boundaries by writing its ordinal and reading it back as an index into values().
 */
package com.bratavik.lottery.match.defines;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对阵页面详情分析模块栏目类型
 * 
 */
public enum AnalysisColumnType implements Parcelable {

    Analysis("分析"), Index("指数"), MatchInfo("赛事"), ThirdPartyData("第三方数据");
    
    public static final Parcelable.Creator<AnalysisColumnType> CREATOR = new Creator<AnalysisColumnType>() {

        @Override
        public AnalysisColumnType createFromParcel(Parcel source) {
            // The int read here must be an ordinal written by writeToParcel, so both sides depend
            // on the same declaration order. An int outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            return AnalysisColumnType.values()[source.readInt()];
        }

        @Override
        public AnalysisColumnType[] newArray(int size) {
            return new AnalysisColumnType[size];
        }
    };

    private final String Name;

    private AnalysisColumnType(String name) {
        Name = name;
    }

    public String getName() {
        return Name;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(ordinal());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
