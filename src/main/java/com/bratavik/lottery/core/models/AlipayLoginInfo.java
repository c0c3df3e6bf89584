package com.bratavik.lottery.core.models;

/**
 * Where the Alipay web login page is and the Base64 form data to post to it.
 */
public class AlipayLoginInfo {
    private final String url;

    private final String data;

    public AlipayLoginInfo(String url, String data) {
        this.url = url;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }
}
