/*
 * One expert search hit: the expert's SchemePoster plus a lastTenStatusText string, both set in
 * the constructor.
 */
package com.bratavik.lottery.recommend.models;

public class SearchExpertInfo {

    /**
     * Not final, but there is no setter, so it keeps its constructor value.
     */
    private SchemePoster poster;

    private final String lastTenStatusText;

    public SearchExpertInfo(SchemePoster poster, String lastTenStatusText) {
        super();
        this.poster = poster;
        this.lastTenStatusText = lastTenStatusText;
    }

    public SchemePoster getPoster() {
        return poster;
    }

    public String getLastTenStatusText() {
        return lastTenStatusText;
    }
}
