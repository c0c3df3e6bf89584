package com.bratavik.lottery.pay;

import com.cwin28.zixun.R;

/**
 * Resources of the pay module under the names its code reads them by (the app R fields of the same name).
 */
public final class PayResources {
    private PayResources() {
    }

    public static final class string {
        public static final int bratavik_pay_err_operation_failed = R.string.bratavik_pay_err_operation_failed;
    }
}
