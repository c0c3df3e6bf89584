/*
 * Fetches version information with API code 10003 at interface version 3, sending no parameters.
 * create() is the only way to build one.
 */
package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.models.VersionInfo;

/**
 * 获取版本信息请求
 * 
 */
public class VersionRequest extends LotteryRequest<VersionInfo> {

    public static final int API_CODE = 10003;

    public static final int VERSION = 3;

    public static VersionRequest create() {
        return new VersionRequest();
    }

    private VersionRequest() {
        super(API_CODE, VERSION);
    }

    @Override
    protected Object buildParams() {
        return null;
    }

}
