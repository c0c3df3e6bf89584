/*
 * Requests recharge link info for a payment: callers build an immutable Params holding pay type,
 * amount, agreement number and account, attach it with setParams, and buildParams returns that
 * object itself as the body rather than a map. The response is typed as RechargeLinkInfo, and a
 * body that was never set is null.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.member.models.RechargeLinkInfo;

import java.math.BigDecimal;

public class PayLinkRequest extends LotteryRequest<RechargeLinkInfo>
        implements ActivityCallbacks {
    public static final int API_CODE = 20812;
    private Params _params;

    public static PayLinkRequest create() {
        return new PayLinkRequest();
    }

    private PayLinkRequest() {
        super(API_CODE);
    }

    public PayLinkRequest setParams(Params params) {
        _params = params;
        return this;
    }

    @Override
    protected Object buildParams() {
        return _params;
    }

    /**
     * Value holder whose four fields are final and assigned once in the constructor, so changing
     * any value means building a new instance.
     */
    public static class Params {
        private final int payType;
        /**
         * BigDecimal keeps the amount exact instead of rounding it through a double.
         */
        private final BigDecimal money;
        private final String agreeNo;
        private final String account;

        /**
         * Static factory that forwards to the public constructor; both paths yield the same
         * object.
         */
        public static Params create(int payType, BigDecimal money, String agreeNo, String
                account) {
            return new Params(payType, money, agreeNo, account);
        }

        public Params(int payType, BigDecimal money, String agreeNo, String account) {
            this.payType = payType;
            this.money = money;
            this.agreeNo = agreeNo;
            this.account = account;
        }

        public int getPayType() {
            return payType;
        }

        public BigDecimal getMoney() {
            return money;
        }

        public String getAgreeNo() {
            return agreeNo;
        }

        public String getAccount() {
            return account;
        }
    }
}
