package com.bratavik.lottery.match.views.score;

import com.bratavik.lottery.match.models.ScoreSchemeRecordsData;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands each loaded page of betting-scheme records (40131) to the screens that show its scheme
 * amount.
 */
public final class ScoreSchemeRecordsManager {

    private static final PublishSubject<ScoreSchemeRecordsData> changes = PublishSubject.create();

    private ScoreSchemeRecordsManager() {
    }

    public static Observable<ScoreSchemeRecordsData> getSchemeRecordChanges() {
        return changes.asObservable();
    }

    static void notifyChanged(ScoreSchemeRecordsData data) {
        changes.onNext(data);
    }
}
