/*
 * Paged article list request whose only filter is an optional author id; results are typed as
 * InformationArticleRecords, and doBuildParams supplies just the filter part of the body, with
 * paging handled by the base class.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.InformationArticleRecords;

import java.util.HashMap;
import java.util.Map;

public class InformationArticleListRequest
        extends BasePagingLotteryRequest<InformationArticleRecords, InformationArticleListRequest> {
    public static final int API_CODE = 90104;

    private Integer authorId;

    public static InformationArticleListRequest create() {
        return new InformationArticleListRequest();
    }

    public InformationArticleListRequest() {
        super(API_CODE);
    }

    public InformationArticleListRequest setAuthorId(Integer authorId) {
        this.authorId = authorId;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        Map<Object, Object> params = new HashMap<Object, Object>();
        // Only null is checked, so an unset author id leaves the map empty and no authorId key is
        // sent at all, while an id of 0 is still sent.
        if (null != authorId) {
            params.put("authorId", authorId);
        }
        return params;
    }

}
