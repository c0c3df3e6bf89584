/*
 * Immutable record of a haveResult flag and two lists of SchemeScoreBettingContent, contents and
 * contents2, in which each entry carries its own won flag.
 */
package com.bratavik.lottery.match.models;

import com.bratavik.android.core.classes.ArrayWrapper;

public class SchemeScoreSchemeInfo {

    /**
     * These fields are package-private as well as exposed by getters, so code in this package can
     * read them directly.
     */
    final boolean haveResult;
    final ArrayWrapper<SchemeScoreBettingContent> contents;
    final ArrayWrapper<SchemeScoreBettingContent> contents2;

    public SchemeScoreSchemeInfo(boolean haveResult, ArrayWrapper<SchemeScoreBettingContent> contents, ArrayWrapper<SchemeScoreBettingContent> contents2) {
        this.haveResult = haveResult;
        this.contents = contents;
        this.contents2 = contents2;
    }

    public boolean isHaveResult() {
        return haveResult;
    }

    public ArrayWrapper<SchemeScoreBettingContent> getContents() {
        return contents;
    }

    public ArrayWrapper<SchemeScoreBettingContent> getContents2() {
        return contents2;
    }
}
