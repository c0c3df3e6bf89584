/*
 * Immutable top-level content for a scheme: its SchemeType, four flags (print details, scheme
 * score, single1Pass, has more) and the list of per-match SchemeContentJjContents. It is the root
 * of a three-level tree. Each match holds play-type groups of SchemeContentJjChoiceContents, and
 * each group holds SchemeContentJjChoiceContentsItem entries.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.defines.SchemeType;

public class SchemeContentJj {

    private final SchemeType schemeType;

    private final boolean hasPrintDetails;
    private final boolean hasSchemeScore;
    private final boolean single1Pass;
    private final boolean hasMore;

    /**
     * Holds one SchemeContentJjContents per match. The list reference is stored as passed, so it
     * is shared with whoever built it.
     */
    private final ArrayWrapper<SchemeContentJjContents> contents;

    public SchemeContentJj(SchemeType schemeType, boolean hasPrintDetails,
                           boolean hasSchemeScore, boolean single1Pass, boolean hasMore,
                           ArrayWrapper<SchemeContentJjContents> contents) {
        this.schemeType = schemeType;
        this.hasPrintDetails = hasPrintDetails;
        this.hasSchemeScore = hasSchemeScore;
        this.single1Pass = single1Pass;
        this.hasMore = hasMore;
        this.contents = contents;
    }

    public SchemeType getSchemeType() {
        return schemeType;
    }

    public boolean isHasPrintDetails() {
        return hasPrintDetails;
    }

    public boolean isHasSchemeScore() {
        return hasSchemeScore;
    }

    public boolean isSingle1Pass() {
        return single1Pass;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public ArrayWrapper<SchemeContentJjContents> getContents() {
        return contents;
    }
}
