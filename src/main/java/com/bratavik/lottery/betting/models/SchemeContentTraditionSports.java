/*
 * Immutable top-level content for a scheme: its SchemeType, the print-details and scheme-score
 * flags, and the list of per-match SchemeContentTraditionSportsContents. Unlike SchemeContentJj it
 * has no has-more flag. Each match carries one content string instead of nested play-type groups.
 */
package com.bratavik.lottery.betting.models;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.defines.SchemeType;

public class SchemeContentTraditionSports {

    private final SchemeType schemeType;

    private final boolean hasPrintDetails;
    private final boolean hasSchemeScore;

    /**
     * The list reference is stored as passed, so it is shared with the caller that built it.
     */
    private final ArrayWrapper<SchemeContentTraditionSportsContents> contents;

    public SchemeContentTraditionSports(SchemeType schemeType, boolean hasPrintDetails, boolean hasSchemeScore, ArrayWrapper<SchemeContentTraditionSportsContents> contents) {
        this.schemeType = schemeType;
        this.hasPrintDetails = hasPrintDetails;
        this.hasSchemeScore = hasSchemeScore;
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

    public ArrayWrapper<SchemeContentTraditionSportsContents> getContents() {
        return contents;
    }
}
