/*
 * Paged article list request filtered by article type. An instance comes from create() or the
 * public constructor, both under API_CODE, and setArticleType stores the filter. doBuildParams
 * then puts that value as its only map entry.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.lottery.core.requests.PagingLotteryRequest;
import com.bratavik.lottery.member.models.ArticleInfo;

import java.util.HashMap;
import java.util.Map;

public class ArticleListRequest extends PagingLotteryRequest<ArticleInfo, ArticleListRequest> {
    public static final int API_CODE = 90102;


    public ArticleListRequest() {
        super(API_CODE);
    }

    public static ArticleListRequest create() {
        return new ArticleListRequest();
    }

    /**
     * Defaults to 0 and is always sent, so a request with no type set asks for type 0.
     */
    private int articleType;

    public ArticleListRequest setArticleType(final int articleType) {
        this.articleType = articleType;
        return this;
    }

    @Override
    protected Object doBuildParams() {
        final Map<String, Object> params = new HashMap<>();
        params.put("articleType", articleType);
        return params;
    }
}
