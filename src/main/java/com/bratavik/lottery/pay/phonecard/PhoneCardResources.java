/*
 * Copies ids from the app's generated R, imported from another package, into nested holders named
 * after R's resource types, so the phone-card screen code reads them under these names. Each field
 * holds the same value as the R field it names, and a name that R lacks stops compilation.
 */
package com.bratavik.lottery.pay.phonecard;

import com.cwin28.zixun.R;

/**
 * Resources of the phone-card recharge screen under the names its code reads them by (the app R fields of the same name).
 */
public final class PhoneCardResources {
    /**
     * Private and never called, so the outer class is used only through its nested holders' static
     * fields.
     */
    private PhoneCardResources() {
    }

    public static final class color {
        public static final int core_text_primary = R.color.core_text_primary;
    }

    /**
     * View ids of the recharge screen: a back button and title, the submit button, amount and
     * user-name fields, card number and password inputs with their label texts, and a tip text.
     */
    public static final class id {
        public static final int member_back_button = R.id.member_back_button;
        public static final int member_recharge_pay_phonecard_title = R.id.member_recharge_pay_phonecard_title;
        public static final int pay_phone_card_submit = R.id.pay_phone_card_submit;
        public static final int recharge_money = R.id.recharge_money;
        public static final int recharge_phone_card_et_card_num = R.id.recharge_phone_card_et_card_num;
        public static final int recharge_phone_card_et_card_pwd = R.id.recharge_phone_card_et_card_pwd;
        /**
         * Three card-type radio buttons with the suffixes cm, ct and cu; the ids of their group
         * and of the value group follow the value buttons.
         */
        public static final int recharge_phone_card_rd_card_type_cm = R.id.recharge_phone_card_rd_card_type_cm;
        public static final int recharge_phone_card_rd_card_type_ct = R.id.recharge_phone_card_rd_card_type_ct;
        public static final int recharge_phone_card_rd_card_type_cu = R.id.recharge_phone_card_rd_card_type_cu;
        /**
         * Four card-value radio buttons, sorted by name as text, which is why _300 sits before
         * _50: comparing character by character, '3' comes before '5', whatever the numbers are.
         */
        public static final int recharge_phone_card_rd_card_value_30 = R.id.recharge_phone_card_rd_card_value_30;
        public static final int recharge_phone_card_rd_card_value_300 = R.id.recharge_phone_card_rd_card_value_300;
        public static final int recharge_phone_card_rd_card_value_50 = R.id.recharge_phone_card_rd_card_value_50;
        public static final int recharge_phone_card_rd_card_value_500 = R.id.recharge_phone_card_rd_card_value_500;
        public static final int recharge_phone_card_rdg_card_type = R.id.recharge_phone_card_rdg_card_type;
        public static final int recharge_phone_card_rdg_card_value = R.id.recharge_phone_card_rdg_card_value;
        public static final int recharge_phone_card_tx_card_num = R.id.recharge_phone_card_tx_card_num;
        public static final int recharge_phone_card_tx_card_pwd = R.id.recharge_phone_card_tx_card_pwd;
        public static final int recharge_phone_card_tx_tip = R.id.recharge_phone_card_tx_tip;
        public static final int recharge_user_name = R.id.recharge_user_name;
    }

    public static final class layout {
        public static final int pay_phonecard_recharge = R.layout.pay_phonecard_recharge;
    }

    public static final class string {
        /**
         * core_err_operation_failed is a different R field from bratavik_pay_err_operation_failed
         * in PayResources, so this screen's failure message and the pay module's one come from
         * separate string resources.
         */
        public static final int core_err_operation_failed = R.string.core_err_operation_failed;
        public static final int core_money = R.string.core_money;
        public static final int core_recharge_username = R.string.core_recharge_username;
        public static final int pay_phone_card_input_hint = R.string.pay_phone_card_input_hint;
        /**
         * The error strings match the screen's inputs by name: num and pw for the two text inputs,
         * type and value for the two radio groups.
         */
        public static final int pay_phone_card_input_num_error = R.string.pay_phone_card_input_num_error;
        public static final int pay_phone_card_input_num_title = R.string.pay_phone_card_input_num_title;
        public static final int pay_phone_card_input_pw_error = R.string.pay_phone_card_input_pw_error;
        public static final int pay_phone_card_input_pw_title = R.string.pay_phone_card_input_pw_title;
        public static final int pay_phone_card_success = R.string.pay_phone_card_success;
        public static final int pay_phone_card_type_error = R.string.pay_phone_card_type_error;
        public static final int pay_phone_card_type_value_tip = R.string.pay_phone_card_type_value_tip;
        public static final int pay_phone_card_value_error = R.string.pay_phone_card_value_error;
    }
}
