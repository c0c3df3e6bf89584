package com.bratavik.lottery.core.requests;

import com.bratavik.lottery.core.Secrecy;

/**
 * Fetches the main URL and returns the body as a plain string, unparsed.
 */
public class UrlRequest extends GenericRequest<String> {

    public static UrlRequest create() {
        return new UrlRequest();
    }
    
    @Override
    protected String getUrl() {
        final String url = Secrecy.getInstance().getMainUrl();
        // Picks the separator from the existing query, e.g. "a?x=1" gets "&timestamp=..." and "a"
        // gets "?timestamp=...".
        return url + (url.contains("?") ? "&" : "?") + "timestamp=" + System.currentTimeMillis();
    }

    @Override
    protected Object buildParams() {
        return null;
    }

    @Override
    protected String onParseResponse(String response) {
        return response;
    }

}
