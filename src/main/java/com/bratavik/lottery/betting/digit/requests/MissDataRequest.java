/*
 * Requests the list of MissItem entries for one lottery type under API code 30321; the type is
 * fixed at construction and is the only parameter sent.
 */
package com.bratavik.lottery.betting.digit.requests;

import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.core.requests.ArrayLotteryRequest;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MissDataRequest extends ArrayLotteryRequest<MissItem> {

    public static final int API_CODE = 30321;

    public static MissDataRequest create(int lotteryType) {
        return new MissDataRequest(lotteryType);
    }

    private final int lotteryType;

    public MissDataRequest(int lotteryType) {
        super(API_CODE);
        this.lotteryType = lotteryType;
    }

    @Override
    protected Type getItemGenericsType() {
        // The generic type TypeUtil resolves for this instance is wrapped with MissItem into a
        // parameterized type, which is returned as this request's item type.
        Type type = TypeUtil.getGenericsType(this);
        return TypeUtil.getParameterizedType(MissItem.class, type);
    }

    @Override
    protected Object buildParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("lotteryType", lotteryType);
        return params;
    }
}
