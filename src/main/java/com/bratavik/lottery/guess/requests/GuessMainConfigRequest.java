/*
 * Request for the guess home-page configuration, API 70101, typed to yield a GuessMainConfig. It
 * has no settings.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.guess.models.GuessMainConfig;

/**
 * 竞猜首页配置数据请求.
 * 
 */
public class GuessMainConfigRequest extends LotteryRequest<GuessMainConfig> {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70101;

    /**
     * 创建请求对象.
     * 
     * @return
     */
    public static GuessMainConfigRequest create() {
        return new GuessMainConfigRequest();
    }

    private GuessMainConfigRequest() {
        super(API_CODE);

    }

    /**
     * Returning null means this request supplies no parameter object.
     */
    @Override
    protected Object buildParams() {
        return null;
    }

}
