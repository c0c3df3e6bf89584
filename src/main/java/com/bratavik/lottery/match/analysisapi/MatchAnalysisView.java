/*
 * Declares what a match analysis screen exposes: its sport, its schedule id, a value subject
 * carrying the analysis match info, and the sport's analysis configuration, along with what
 * IntEnumerableProvider requires.
 */
package com.bratavik.lottery.match.analysisapi;

import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.core.callbacks.IntEnumerableProvider;
import com.bratavik.lottery.core.defines.SportType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.match.models.AnalysisMatchInfo;

public interface MatchAnalysisView extends IntEnumerableProvider {
    SportType getSportType();

    int getScheduleId();

    ValueSubject<AnalysisMatchInfo> getAnalysisMatches();

    BasicData.MatchAnalysisSportConfig getSportConfig();
}
