/*
 * A page of recommendation items from PagedResults, extended with match names, a match id, ads and
 * entrances.
 */
package com.bratavik.lottery.recommend.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.Entrances;
import com.bratavik.lottery.core.models.PagedResults;

public class RecommendRecords extends PagedResults<RecommendRecordsItem> {

    private final ArrayWrapper<String> matchNames;
    private final Integer matchId;
    private final ArrayWrapper<AdInfo> ads;
    private final ArrayWrapper<Entrances> entrances;


    /**
     * items and hasMore go to PagedResults, and the rest are stored as given; matchId is boxed, so
     * it may be null.
     */
    public RecommendRecords(ArrayWrapper<RecommendRecordsItem> items, boolean hasMore, ArrayWrapper<String> matchNames, Integer matchId, ArrayWrapper<AdInfo> ads, ArrayWrapper<Entrances> entrances) {
        super(items, hasMore);
        this.matchNames = matchNames;
        this.matchId = matchId;
        this.ads = ads;
        this.entrances = entrances;
    }

    /**
     * Returns the stored wrapper itself rather than a copy, as the other getters here also do.
     */
    public ArrayWrapper<AdInfo> getAds() {
        return ads;
    }

    public ArrayWrapper<Entrances> getEntrances() {
        return entrances;
    }


    public ArrayWrapper<String> getMatchNames() {
        return matchNames;
    }

    public Integer getMatchId() {
        return matchId;
    }

}
