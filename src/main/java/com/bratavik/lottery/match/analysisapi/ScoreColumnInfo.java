/*
 * Describes a labelled score column holding three Integer values, each of which may be null.
 */
package com.bratavik.lottery.match.analysisapi;

public interface ScoreColumnInfo {

    String getLabel();

    Integer getFirstValue();

    Integer getSecondValue();

    Integer getThirdValue();

}
