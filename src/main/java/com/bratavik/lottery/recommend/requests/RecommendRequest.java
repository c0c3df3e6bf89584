/*
 * Collects optional filters for a paged recommendation list query built with API_CODE and
 * BUSINESS_VERSION. The setters only store references, and doBuildParams reads them when it runs,
 * turning each filter into a map entry and leaving out unset ones. List filters are copied into
 * arrays only at that moment. As a result, changes made to a caller's list after the setter call,
 * but before doBuildParams, are still sent.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.recommend.models.RecommendRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendRequest extends BasePagingLotteryRequest<RecommendRecords, RecommendRequest> {

    private ArrayList<Integer> achievement;
    private ArrayList<Integer> contentType;
    /**
     * Held as an array rather than a list, unlike the other multi-value filters, and sent without
     * conversion.
     */
    private Integer[] tuiJianIds;
    private ArrayList<Integer> filterPayType;
    /**
     * Boxed, like sortType and userId, so that null means the key is left out.
     */
    private Integer matchId;
    private ArrayList<String> matchNames;
    private ArrayList<Integer> levels;
    private Integer sortType;
    /**
     * The one filter that is always present; it defaults to 0.
     */
    private int type;
    private Integer userId;
    private ArrayList<Integer> tagType;

    public static final int API_CODE = 60101;
    private static final int BUSINESS_VERSION = 3;

    public static RecommendRequest create() {
        return new RecommendRequest();
    }

    private RecommendRequest() {
        super(API_CODE, BUSINESS_VERSION);
    }

    public RecommendRequest setUserId(Integer userId) {
        this.userId = userId;
        return self();
    }

    public RecommendRequest setType(int type) {
        this.type = type;
        return self();
    }

    /**
     * The list is kept by reference, as in every list setter here, not copied.
     */
    public RecommendRequest setTagType(ArrayList<Integer> tagType) {
        this.tagType = tagType;
        return self();
    }

    public RecommendRequest setSortType(Integer sortType) {
        this.sortType = sortType;
        return self();
    }

    public RecommendRequest setMatchId(Integer matchId) {
        this.matchId = matchId;
        return self();
    }

    public RecommendRequest setFilterPayType(ArrayList<Integer> filterPayType) {
        this.filterPayType = filterPayType;
        return self();
    }

    public RecommendRequest setMatchNames(ArrayList<String> matchNames) {
        this.matchNames = matchNames;
        return self();
    }

    public RecommendRequest setLevels(ArrayList<Integer> levels) {
        this.levels = levels;
        return self();
    }

    public RecommendRequest setAchievement(ArrayList<Integer> achievement) {
        this.achievement = achievement;
        return self();
    }

    public RecommendRequest setTuiJianIds(Integer[] tuiJianIds) {
        this.tuiJianIds = tuiJianIds;
        return self();
    }

    public RecommendRequest setContentType(ArrayList<Integer> contentType) {
        this.contentType = contentType;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        HashMap params = new HashMap();
        params.put("type", type);
        if (this.userId != null)
            params.put("userId", this.userId);
        if (this.matchId != null)
            params.put("matchId", this.matchId);
        if (this.sortType != null)
            params.put("sortType", this.sortType);
        // Only null is checked here, so an empty tuiJianIds array is still sent. An empty list in
        // any of the filters below is left out instead.
        if (this.tuiJianIds != null)
            params.put("tuiJianIds", this.tuiJianIds);
        // Each non-empty list becomes an array of the same element type. For example,
        // filterPayType [1, 3] is sent as Integer[]{1, 3} under "filterPayType". A list that
        // ListUtil.isEmpty reports as empty adds no key.
        if (!ListUtil.isEmpty(this.filterPayType)) {
            Integer[] payType = new Integer[filterPayType.size()];
            // The array is presized to the list size, so toArray fills it and returns that same
            // array.
            payType = filterPayType.toArray(payType);
            params.put("filterPayType", payType);
        }
        if (!ListUtil.isEmpty(this.matchNames)) {
            String[] matchName = new String[matchNames.size()];
            matchName = matchNames.toArray(matchName);
            params.put("matchNames", matchName);
        }
        if (!ListUtil.isEmpty(this.levels)) {
            Integer[] level = new Integer[levels.size()];
            level = levels.toArray(level);
            params.put("levels", level);
        }
        if (!ListUtil.isEmpty(this.contentType)) {
            Integer[] contentTypes = new Integer[contentType.size()];
            contentTypes = contentType.toArray(contentTypes);
            params.put("contentType", contentTypes);
        }
        if (!ListUtil.isEmpty(this.achievement)) {
            Integer[] achievements = new Integer[achievement.size()];
            achievements = achievement.toArray(achievements);
            params.put("achievement", achievements);
        }
        if (!ListUtil.isEmpty(this.tagType)) {
            Integer[] tagTypes = new Integer[tagType.size()];
            tagTypes = tagType.toArray(tagTypes);
            params.put("tagType", tagTypes);
        }
        return params;
    }
}
