/*
 * Holds one parsed API reply: a numeric result code, a message, the typed body and two extra
 * fields, along with the result code constants that the request layer checks.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.ExtraData;

public class LotteryResponse<T> {

    /**
     * 业务请求成功
     */
    public static final int RESULT_CODE_SUCCESS = 100;

    /**
     * 业务请求无效参数
     */
    public static final int RESULT_CODE_INVALID_AGRUMENTS = 101;

    /**
     * 未登录
     */
    public static final int RESULT_CODE_NOT_LOGGED_IN = 201;

    /**
     * 余额不足
     */
    public static final int RESULT_CODE_BALANCE_NOT_ENOUGH = 202;

    /**
     * 登录账户未绑定
     */
    public static final int RESULT_CODE_UNBOUND_LOGON_ACCOUNT = 203;

    /**
     * 未激活
     */
    public static final int RESULT_CODE_INACTIVATE = 102;


    /**
     * 重复
     */
    public static final int RESULT_CODE_REPEATED = 103;
    /**
     * 暂无结果
     */
    public static final int RESULT_CODE_NO_RESULTS = 901;

    /**
     * 需要支付密码
     */
    public static final int RESULT_CODE_PAY_PASSWORD = 204;

    /**
     * 业务请求失败
     */
    public static final int RESULT_CODE_ERROR = 999;

    /**
     * Compared against the RESULT_CODE constants; the request layer treats 100 as success and
     * handles 102 and 203 specially.
     */
    private final int resultCode;
    private final String message;
    private final T body;
    private final String otherwiseData;
    private final ExtraData extraData;

    public LotteryResponse(int resultCode, String message, T body, String otherwiseData, ExtraData extraData) {
        this.resultCode = resultCode;
        this.message = message;
        this.body = body;
        this.otherwiseData = otherwiseData;
        this.extraData = extraData;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public T getBody() {
        return body;
    }

    public String getOtherwiseData() {
        return otherwiseData;
    }

    public ExtraData getExtraData() {
        return extraData;
    }

    /**
     * Only code 100 counts as success; 203 and every other code return false.
     */
    public boolean isSuccess() {
        return RESULT_CODE_SUCCESS == resultCode;
    }
}
