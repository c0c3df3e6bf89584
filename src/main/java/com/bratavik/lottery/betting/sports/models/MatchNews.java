/*
 * Wraps a list of news text lines for a match and carries it through a Parcel as a length prefix
 * followed by the string array.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

/**
 * 对阵消息实体
 */
public class MatchNews implements Parcelable {

    private final ArrayWrapper<String> details;

    public MatchNews(ArrayWrapper<String> details) {
        this.details = details;
    }

    public ArrayWrapper<String> getDetails() {
        return this.details;
    }

    protected MatchNews(Parcel in) {
        // The length prefix lets the array be allocated before readStringArray fills it. A prefix
        // of zero means no array follows.
        int detailSize = in.readInt();
        String[] content = null;
        if (detailSize > 0) {
            content = new String[detailSize];
            in.readStringArray(content);
        }
        this.details = content != null ? ArrayWrapper.of(content) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null and empty lists both write 0, so both come back as a null details field after
        // unparcelling, never as an empty wrapper.
        if (ArrayWrapper.isNullOrEmpty(this.details)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.details.size());
            dest.writeStringArray(this.details.toArray());
        }
    }

    public static final Creator<MatchNews> CREATOR = new Creator<MatchNews>() {
        @Override
        public MatchNews createFromParcel(Parcel source) {
            return new MatchNews(source);
        }

        @Override
        public MatchNews[] newArray(int size) {
            return new MatchNews[size];
        }
    };
}
