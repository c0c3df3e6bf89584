package com.bratavik.lottery.pay;

import com.bratavik.android.core.services.ServiceRegistry;
import com.bratavik.android.pay.recharge.RechargeCallback;
import com.bratavik.android.pay.recharge.RechargeProcessor;
import com.bratavik.android.pay.recharge.UnpaidRechargeProcessor;
import com.bratavik.lottery.pay.callbacks.LotteryPayCallback;

public class PayServiceRegistrar {

    /**
     * Registers one shared LotteryPayCallback instance as the RechargeCallback in the given
     * registry, and the processor that the recharge screen's SDK pay mode drives (a stand-in).
     */
    public static void registerServices(ServiceRegistry target) {
        target.register(RechargeCallback.class, new LotteryPayCallback());
        target.register(RechargeProcessor.class, new UnpaidRechargeProcessor());
    }
}
