/*
 * Paged request for author records with no filters of its own: doBuildParams returns null,
 * contributing no fields, and results are read as PagedResults of InformationAuthorInfo.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

public class InformationAuthorListRequest
        extends BasePagingLotteryRequest<PagedResults<InformationAuthorInfo>, InformationAuthorListRequest> {
    public static final int API_CODE = 90103;

    public static InformationAuthorListRequest create() {
        return new InformationAuthorListRequest();
    }

    public InformationAuthorListRequest() {
        super(API_CODE);
    }

    @Override
    protected Object doBuildParams() {
        return null;
    }
}
