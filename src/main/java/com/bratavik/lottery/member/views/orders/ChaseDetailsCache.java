package com.bratavik.lottery.member.views.orders;

import com.bratavik.lottery.member.models.ChaseDetails;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Hands the first chase details page that the details list loads on to the list header, which shows its chase info.
 */
class ChaseDetailsCache {
    private static final PublishSubject<ChaseDetails> details = PublishSubject.create();

    static Observable<ChaseDetails> getDetails() {
        return details.asObservable();
    }

    static void put(ChaseDetails page) {
        details.onNext(page);
    }
}
