/*
 * Immutable pair of a content string and a won flag; SchemeScoreSchemeInfo holds two lists of
 * these.
 */
package com.bratavik.lottery.match.models;

public class SchemeScoreBettingContent {

    private final String content;
    private final boolean won;

    public SchemeScoreBettingContent(String content, boolean won) {
        this.content = content;
        this.won = won;
    }

    public String getContent() {
        return content;
    }

    public boolean isWon() {
        return won;
    }
}
