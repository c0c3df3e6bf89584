/*
 * Extends PagedResults for NoticeInfo items with a hasMore flag, and adds ad and entrance lists
 * held in final fields. Items and hasMore are handed to the superclass constructor, and the extras
 * are exposed through getters.
 */
package com.bratavik.lottery.member.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.models.PagedResults;

public class NoticeRecords extends PagedResults<NoticeInfo> {

    private final ArrayWrapper<AdInfo> ads;


    private final ArrayWrapper<Entrances> entrances;

    /**
     * ads and entrances are stored as passed, with no null check.
     */
    public NoticeRecords(ArrayWrapper<NoticeInfo> items, boolean hasMore, ArrayWrapper<AdInfo> ads,
            ArrayWrapper<Entrances> entrances) {
        super(items, hasMore);
        this.ads = ads;
        this.entrances = entrances;
    }

    public ArrayWrapper<AdInfo> getAds() {
        return ads;
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }

}
