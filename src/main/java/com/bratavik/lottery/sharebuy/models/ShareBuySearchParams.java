/*
 * Carries one search key string for share-buy plans as a Parcelable.
 */
package com.bratavik.lottery.sharebuy.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareBuySearchParams implements Parcelable {
    // 搜索参数
    private final String key;

    public ShareBuySearchParams(String key) {

        this.key = key;
    }

    /**
     * 获取搜索参数
     */
    public String getKey() {
        return key;
    }

    protected ShareBuySearchParams(Parcel in) {
        key = in.readString();
    }

    public static final Creator<ShareBuySearchParams> CREATOR = new Creator<ShareBuySearchParams>() {
        @Override
        public ShareBuySearchParams createFromParcel(Parcel source) {
            return new ShareBuySearchParams(source);
        }

        @Override
        public ShareBuySearchParams[] newArray(int size) {
            return new ShareBuySearchParams[size];
        }
    };

    /**
     * 获取默认的 ShareBuySearchParams 对象
     */
    public static ShareBuySearchParams getDefaultShareBuySearchParams() {
        // There is no default search: this returns null, so callers must handle a missing search
        // object rather than expect an empty key.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is the only value parceled. A null key is written as null and read back as null
        // by readString.
        dest.writeString(key);
    }
}
