/*
 * Carries a list of organizer names as a Parcelable, framed as a count followed by the string
 * array so the reader knows what size of array to allocate. A null or empty list is written as
 * count 0 with no array and is read back as null.
 */
package com.bratavik.lottery.sharebuy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class ShareBuyOrganizerData implements Parcelable {
    // 发起人
    private final ArrayWrapper<String> organizers;

    /**
     * 构造函数
     * @param organizers 发起人
     */
    public ShareBuyOrganizerData(ArrayWrapper<String> organizers) {
        this.organizers = organizers;
    }

    /**
     * 获取发起人
     */
    public ArrayWrapper<String> getOrganizers() {
        return organizers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String[] _organizers = null;
        if (ArrayWrapper.isNullOrEmpty(this.organizers)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.organizers.size());
            _organizers = this.organizers.toArray();
            dest.writeStringArray(_organizers);
        }

    }

    /**
     * Mirrors writeToParcel: it reads the count and, only when that count is positive, a string
     * array of that size. readStringArray requires the size to match the length it finds in the
     * parcel.
     */
    protected ShareBuyOrganizerData(Parcel in) {
        int levelLength = in.readInt();
        String[] _organizers = null;
        if (levelLength > 0) {
            _organizers = new String[levelLength];
            in.readStringArray(_organizers);
        }
        this.organizers = _organizers != null ? ArrayWrapper.of(_organizers) : null;
    }

    public static final Creator<ShareBuyOrganizerData> CREATOR = new Creator<ShareBuyOrganizerData>() {
        public ShareBuyOrganizerData createFromParcel(Parcel source) {
            return new ShareBuyOrganizerData(source);
        }

        public ShareBuyOrganizerData[] newArray(int size) {
            return new ShareBuyOrganizerData[size];
        }
    };
}
