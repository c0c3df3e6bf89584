/*
 * Adds a SchemeScoreSchemeInfo to ScoreInfo and relies on ScoreInfo's no-argument constructor
 * through the implicit super call.
 */
package com.bratavik.lottery.match.models;

public class SchemeScoreInfo extends ScoreInfo {

    private final SchemeScoreSchemeInfo schemeInfo;

    public SchemeScoreInfo(SchemeScoreSchemeInfo schemeInfo) {
        this.schemeInfo = schemeInfo;
    }

    public SchemeScoreSchemeInfo getSchemeInfo() {
        return schemeInfo;
    }
}
