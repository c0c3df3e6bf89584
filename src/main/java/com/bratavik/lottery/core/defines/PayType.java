/*
 * Lists the payment types with a boxed Integer id and display name. getPayType and the nested Gson
 * TypeAdapter both map an id back to its constant by a linear scan of values(), returning null
 * when none matches.
 */
package com.bratavik.lottery.core.defines;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 支付类型
 */

public enum PayType {
    AliPay(1, "支付宝"), UnionPay(2, "银联支付"), UmPay(3, "U付"), PhoneCard(4, "手机充值卡")
    , LianLian(5, "连连支付"), CouponExchange(6, "电子现金卷"), Remittance(99, "汇款转账");

    PayType(Integer id, String name) {
        this.id = id;
        Name = name;
    }

    private final Integer id;
    private final String Name;

    public static PayType getPayType(int id) {
        for (PayType item : PayType.values()) {
            // The Integer id is unboxed here. Ids are 1 to 6 and 99, so, for example, 99 gives
            // Remittance and 7 gives null.
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }


    public Integer getId() {
        return id;
    }

    public String getName() {
        return Name;
    }

    public static final class TypeAdapter extends com.google.gson.TypeAdapter<PayType> {

        public static TypeAdapter create() {
            return new TypeAdapter();
        }

        @Override
        public void write(JsonWriter out, PayType value) throws IOException {
            // Null is written as JSON null; otherwise the id is written as a number.
            out.value(value == null ? null : value.getId());
        }

        @Override
        public PayType read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            int id = in.nextInt();
            for (PayType item : PayType.values()) {
                if (item.getId() == id) {
                    return item;
                }
            }

            return null;
        }
    }
}
