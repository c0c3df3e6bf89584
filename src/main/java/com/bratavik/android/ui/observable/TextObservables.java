package com.bratavik.android.ui.observable;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Text streams for labels that are bound to observables.
 */
public final class TextObservables {

    private static final String[] DOTS = {"", ".", "..", "..."};

    /**
     * A busy label: the text followed by zero to three dots, one more every half second.
     */
    public static Observable<CharSequence> of(final CharSequence text) {
        return Observable.interval(0, 500, TimeUnit.MILLISECONDS)
                .map(tick -> (CharSequence) (text + DOTS[(int) (tick % DOTS.length)]))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private TextObservables() {
    }
}
