/*
 * Builds a request with API code 60201 that sends an introduction text and a photo URL. The
 * constructor is private, so instances come only from create(). The setters return this, so calls
 * can be chained before the request is sent. buildParams puts both values into a map under fixed
 * keys.
 */
package com.bratavik.lottery.recommend.requests;

import com.bratavik.android.ui.paging.ActivityCallbacks;
import com.bratavik.lottery.core.requests.VoidBodyLotteryRequest;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationRequest extends VoidBodyLotteryRequest implements ActivityCallbacks {

    public static final int API_CODE = 60201;

    public static AuthenticationRequest create() {
        return new AuthenticationRequest();
    }

    private String introduceMyself;

    private String photoUrl;

    private AuthenticationRequest() {
        super(API_CODE);
    }

    /**
     * 个人介绍。
     * 
     * @param introduceMyself 个人简介。
     * @return 当前对象。
     */

    public AuthenticationRequest setIntroduceMyself(String introduceMyself) {
        this.introduceMyself = introduceMyself;
        return this;
    }

    /**
     * 头像URL。
     * 
     * @param photoUrl 头像。
     * @return 当前对象。
     */

    public AuthenticationRequest setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    @Override
    protected Object buildParams() {
        // Both keys are always put, even when a value is null, because HashMap accepts null
        // values; the map holds a null entry for any setter that was never called.
        final Map<String, Object> params = new HashMap<String, Object>();

        params.put("introduceMyself", introduceMyself);
        params.put("photoUrl", photoUrl);

        return params;
    }
}
