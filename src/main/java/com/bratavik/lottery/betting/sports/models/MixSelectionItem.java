/*
 * Selection entry whose options are MixOption instances. All behaviour beyond fixing the option
 * type and its parcel creator comes from the parent class.
 */
package com.bratavik.lottery.betting.sports.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;

/**
 * 混合选择结果每项。
 */
public class MixSelectionItem extends BaseHasDanSelectionItem<MixOption> {

    public MixSelectionItem() {
        super();
    }

    /**
     * Supplies MixOption.CREATOR as the creator for this item's option type.
     */
    @Override
    protected Creator<MixOption> getCreator() {
        return MixOption.CREATOR;
    }

    protected MixSelectionItem(Parcel in) {
        super(in);
    }

    public static final Creator<MixSelectionItem> CREATOR = new Creator<MixSelectionItem>() {
        @Override
        public MixSelectionItem createFromParcel(Parcel source) {
            return new MixSelectionItem(source);
        }

        @Override
        public MixSelectionItem[] newArray(int size) {
            return new MixSelectionItem[size];
        }
    };
}
