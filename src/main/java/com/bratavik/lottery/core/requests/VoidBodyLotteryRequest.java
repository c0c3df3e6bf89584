/*
 * Base for requests whose response carries no body object. It reports Void.class as the body type
 * instead of a type argument.
 */
package com.bratavik.lottery.core.requests;

import java.lang.reflect.Type;

/**
 * 彩票服请求的基类，用于无返回对象的请求.
 */
public abstract class VoidBodyLotteryRequest extends LotteryRequest<Void> {

    public VoidBodyLotteryRequest(int apiCode) {
        super(apiCode);
    }

    public VoidBodyLotteryRequest(int apiCode, int version) {
        super(apiCode, version);
    }

    @Override
    protected Type getBodyGenericsType() {
        return Void.class;
    }
}
