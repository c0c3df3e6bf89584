/*
 * Submits a suggestion under API code 21211, version 2. Content is always sent, while the photo
 * URL and contact are added only when non-empty.
 */
package com.bratavik.lottery.member.requests;

import android.text.TextUtils;

import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class SuggestionSubmitRequest extends VoidBodyLotteryRequest {

    public static final int API_CODE = 21211;

    /**
     * Public, unlike RegisterRequest's private VERSION. It is passed to the base constructor
     * alongside API_CODE.
     */
    public static final int VERSION = 2;

    private String content;

    private String photoUrl;

    private String contact;

    public static SuggestionSubmitRequest create() {
        return new SuggestionSubmitRequest();
    }

    private SuggestionSubmitRequest() {
        super(API_CODE, VERSION);
    }

    public SuggestionSubmitRequest setContent(String content) {
        this.content = content;
        return this;
    }

    public SuggestionSubmitRequest setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    public SuggestionSubmitRequest setContact(String contact) {
        this.contact = contact;
        return this;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an empty photo URL or contact is left out,
     * while content is put even when null. For example, content "slow" with contact "" and no
     * photo gives a one-entry map.
     */
    @Override
    protected Object buildParams() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("content", content);
        if (!TextUtils.isEmpty(photoUrl)) {
            paramsMap.put("photoUrl", photoUrl);
        }
        if (!TextUtils.isEmpty(contact)) {
            paramsMap.put("contact", contact);
        }
        return paramsMap;
    }

}
