/*
 * Saves a security question and answer: question and answer are always put in the body, while
 * oldAnswer is added only when it is not null, so leaving setOldAnswer uncalled drops that key
 * entirely.
 */
package com.bratavik.lottery.member.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class ProtectPasswordRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {
    public static final int API_CODE = 118;

    private String oldAnswer;
    private String question;
    private String answer;

    public static ProtectPasswordRequest create() {
        return new ProtectPasswordRequest();
    }

    private ProtectPasswordRequest() {
        super(API_CODE);
    }

    public ProtectPasswordRequest setOldAnswer(String oldAnswer) {
        this.oldAnswer = oldAnswer;
        return this;
    }

    public ProtectPasswordRequest setQuestion(String question) {
        this.question = question;
        return this;
    }

    public ProtectPasswordRequest setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    @Override
    protected Object buildParams() {
        Map<Object, Object> params = new HashMap<Object, Object>();
        // Only null is checked, so an empty oldAnswer string is still sent.
        if (null != oldAnswer) {
            params.put("oldAnswer", oldAnswer);
        }
        // No null checks on these two, so unset values are sent as explicit nulls.
        params.put("question", question);
        params.put("answer", answer);
        return params;
    }

}
