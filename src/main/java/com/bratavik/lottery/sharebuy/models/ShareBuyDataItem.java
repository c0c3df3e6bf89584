/*
 * Holds one share-buy plan row for a list: lottery name, organizer and their level labels, total
 * cost, remaining shares, guarantee and secrecy text, and the plan id. It is immutable and travels
 * as a Parcelable. writeToParcel and the Parcel constructor must use the same field order, which
 * starts with schemeId and differs from the declaration order.
 */
package com.bratavik.lottery.sharebuy.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.android.core.classes.ArrayWrapper;

public class ShareBuyDataItem implements Parcelable {
    // 彩种名称
    private final String lotteryName;
    // 发起人
    private final String organizer;
    // 方案发起人等级
    private final ArrayWrapper<String> organizerLevel;
    // 方案总金额
    private final int cost;
    // 剩余份数
    private final int surplus;
    // 保底文本
    private final String guaranteeText;
    // 保密类型文本
    private final String secrecyTypeText;
    // 方案Id
    private final int schemeId;

    public ShareBuyDataItem(String lotteryName, String organizer, ArrayWrapper<String> organizerLevel, int cost, int surplus,
                            String guaranteeText, String secrecyTypeText, int schemeId) {
        this.lotteryName = lotteryName;
        this.organizer = organizer;
        this.organizerLevel = organizerLevel;
        this.cost = cost;
        this.surplus = surplus;
        this.guaranteeText = guaranteeText;
        this.secrecyTypeText = secrecyTypeText;
        this.schemeId = schemeId;
    }

    /**
     * 获取彩种名称
     */
    public String getLotteryName() {
        return lotteryName;
    }

    /**
     * 获取方案发起人
     */
    public String getOrganizer() {
        return organizer;
    }

    /**
     * 获取方案发起人等级
     */
    public ArrayWrapper<String> getOrganizerLevel() {
        return organizerLevel;
    }

    /**
     * 获取方案总金额
     */
    public int getCost() {
        return cost;
    }

    /**
     * 获取剩余份数
     */
    public int getSurplus() {
        return surplus;
    }

    /**
     * 获取保底文本
     */
    public String getGuaranteeText() {
        return guaranteeText;
    }

    /**
     * 获取保密类型文本
     */
    public String getSecrecyTypeText() {
        return secrecyTypeText;
    }

    /**
     * 获取方案 Id
     */
    public int getSchemeId() {
        return schemeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.schemeId);
        dest.writeString(this.lotteryName);
        dest.writeString(this.organizer);
        // The level list is framed as a count followed by the string array. A count of 0 stands
        // for both a null and an empty list, and no array follows it.
        String[] _organizerLevel = null;
        if (ArrayWrapper.isNullOrEmpty(this.organizerLevel)) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.organizerLevel.size());
            _organizerLevel = this.organizerLevel.toArray();
            dest.writeStringArray(_organizerLevel);
        }

        dest.writeInt(this.cost);
        dest.writeInt(this.surplus);
        dest.writeString(this.guaranteeText);
        dest.writeString(this.secrecyTypeText);
    }

    /**
     * Reads in exactly the order writeToParcel writes: schemeId, name, organizer, level count and
     * array, cost, surplus, guarantee text, then secrecy text.
     */
    protected ShareBuyDataItem(Parcel in) {
        this.schemeId = in.readInt();
        this.lotteryName = in.readString();
        this.organizer = in.readString();
        int levelLength = in.readInt();
        String[] _organizerLevel = null;
        // An array follows only a positive count, so an empty level list comes back as null. For
        // example, 2 levels round-trip as a 2-element wrapper, while 0 levels give null.
        if (levelLength > 0) {
            _organizerLevel = new String[levelLength];
            // readStringArray reads the length written by writeStringArray and fills this
            // pre-sized array, so that length must equal levelLength; the writer takes both from
            // the same list.
            in.readStringArray(_organizerLevel);
        }
        this.organizerLevel = _organizerLevel != null ? ArrayWrapper.of(_organizerLevel) : null;
        this.cost = in.readInt();
        this.surplus = in.readInt();
        this.guaranteeText = in.readString();
        this.secrecyTypeText = in.readString();
    }

    public static final Creator<ShareBuyDataItem> CREATOR = new Creator<ShareBuyDataItem>() {
        public ShareBuyDataItem createFromParcel(Parcel source) {
            return new ShareBuyDataItem(source);
        }

        public ShareBuyDataItem[] newArray(int size) {
            return new ShareBuyDataItem[size];
        }
    };
}
