/*
 * Builds the bet submission parameters, API 70104, from a GuessSubmitRequestData attached through
 * setRequestData. setRequestData must be called before buildParams, because requestData is read
 * there without a null check. The password goes out encrypted, and the scheme goes out as one
 * object.
 */
package com.bratavik.lottery.guess.requests;

import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;
import com.bratavik.lottery.guess.models.GuessSubmitRequestData;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交投注接口请求对象.
 * 
 */
public class GuessSubmitRequest extends VoidBodyLotteryRequest {

    /**
     * 接口号.
     */
    public static final int API_CODE = 70104;

    /**
     * 请求参数对象.
     */
    private GuessSubmitRequestData requestData;

    public static GuessSubmitRequest create() {
        return new GuessSubmitRequest();
    }

    private GuessSubmitRequest() {
        super(API_CODE);
    }

    /**
     * 参数对象.
     * 
     * @param requestData 参数对象
     * @return
     */
    public GuessSubmitRequest setRequestData(GuessSubmitRequestData requestData) {
        this.requestData = requestData;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<String, Object>();

        // 密码为空时不提交
        if (requestData.getPayPassword() != null) {
            params.put("payPassword", Secrecy.getInstance().asymmetricEncrypt(requestData.getPayPassword()));
        }

        // 是否检测投注过
        params.put("checkRepeated", "false");

        // 选中的赛程
        if (requestData.getSchemeContent() != null) {
            // The SchemeContent instance is put whole, not broken into separate keys. A null
            // scheme leaves the key out.
            params.put("schemeContent", requestData.getSchemeContent());
        }

        return params;
    }

}
