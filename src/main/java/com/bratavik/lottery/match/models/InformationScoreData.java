/*
 * Extends a paged list of ScoreInfo with the match types and hot-match names returned alongside
 * one page.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.core.models.PagedResults;

/**
 * 资讯比分数据
 */

public class InformationScoreData extends PagedResults<ScoreInfo> {

    private final ArrayWrapper<MatchTypeInfo> matchTypes;

    private final HotMatches hotMatches;


    /**
     * Takes hotMatches before matchTypes, the reverse of the field order, so callers must follow
     * the parameter order.
     */
    public InformationScoreData(ArrayWrapper<ScoreInfo> items, boolean hasMore, HotMatches hotMatches, ArrayWrapper<MatchTypeInfo> matchTypes) {
        super(items, hasMore);
        this.matchTypes = matchTypes;
        this.hotMatches = hotMatches;
    }

    public HotMatches getHotMatches() {
        return hotMatches;
    }

    public ArrayWrapper<MatchTypeInfo> getMatchTypes() {
        return matchTypes;
    }

    /**
     * HotMatches is an inner, non-static class, so creating one needs an enclosing
     * InformationScoreData instance. getNames hands back the stored array itself.
     */
    public class HotMatches {

        private final String title;

        private final String[] names;

        public HotMatches(String title, String[] names) {
            this.title = title;
            this.names = names;
        }

        public String getTitle() {
            return this.title;
        }

        public String[] getNames() {
            return this.names;
        }

    }

}
