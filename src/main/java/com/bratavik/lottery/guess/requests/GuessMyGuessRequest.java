/*
 * Paged request for API 70301 that lists GuessMyGuessItem entries filtered by lottery type and
 * status. Both setters return self(), so a chain stays typed as GuessMyGuessRequest. doBuildParams
 * then supplies the two filters.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.models.PagedResults;
import com.bratavik.lottery.core.requests.BasePagingLotteryRequest;
import com.bratavik.lottery.guess.models.GuessMyGuessItem;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取个人竞猜列表请求.
 * 
 */
public class GuessMyGuessRequest extends BasePagingLotteryRequest<PagedResults<GuessMyGuessItem>, GuessMyGuessRequest>
        implements ActivityCallbacks {

    /**
     * 接口编号.
     */
    public static final int API_CODE = 70301;

    /**
     * 竞猜类型.
     */
    private int lotteryType;

    /**
     * 状态.
     */
    private int status;

    /**
     * 创建请求对象.
     * 
     * @return 请求实例
     */
    public static GuessMyGuessRequest create() {
        return new GuessMyGuessRequest();
    }

    private GuessMyGuessRequest() {
        super(API_CODE);
    }

    public GuessMyGuessRequest setLotteryType(int lotteryType) {
        this.lotteryType = lotteryType;
        return self();
    }

    public GuessMyGuessRequest setStatus(int status) {
        this.status = status;
        return self();
    }

    @Override
    protected Object doBuildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // Both ints are always put. A filter that was never set goes out as 0, which the map
        // cannot tell apart from an explicit 0.
        params.put("lotteryType", lotteryType);
        params.put("status", status);

        return params;
    }

}
