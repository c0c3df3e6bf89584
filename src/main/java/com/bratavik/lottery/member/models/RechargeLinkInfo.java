/*
 * Holds a URL, a data string, two flags for browser use and web view back navigation, and a tips
 * text, all final. The class only stores these values, so how the URL gets opened is decided by
 * callers that read the flags.
 */
package com.bratavik.lottery.member.models;

public class RechargeLinkInfo {
    private final String url;
    private final String data;
    private final boolean useBrowser;
    private final boolean webViewCanGoBack;
    private final String noActivityTips;

    /**
     * The two booleans are adjacent, so swapping useBrowser and webViewCanGoBack compiles but
     * stores each flag in the wrong field.
     */
    public RechargeLinkInfo(String url, String data, boolean useBrowser, boolean webViewCanGoBack,
            String noActivityTips) {
        this.url = url;
        this.data = data;
        this.useBrowser = useBrowser;
        this.webViewCanGoBack = webViewCanGoBack;
        this.noActivityTips = noActivityTips;
    }

    public String getUrl() {
        return url;
    }

    public String getData() {
        return data;
    }

    public boolean isUseBrowser() {
        return useBrowser;
    }

    public boolean isWebViewCanGoBack() {
        return webViewCanGoBack;
    }

    public String getNoActivityTips() {
        return noActivityTips;
    }
}
