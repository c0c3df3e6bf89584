/*
 * Repeats a request on an Android Handler. Each message creates a fresh GenericRequest and
 * subscribes the given ResultSubject to its result. When that request ends, the next run is
 * scheduled refreshInterval milliseconds later. The stop flag prevents a second message from being
 * queued while one is pending. The shared SerialSubscription holds only the latest request, so
 * setting a new one unsubscribes the old.
 */
package com.bratavik.lottery.core.requests;

import android.os.Handler;
import android.os.Message;

import com.bratavik.android.core.reactive.ResultSubject;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import rx.subscriptions.SerialSubscription;

public abstract class GenericRequestRefreshTimer<T> extends Handler {

    private static final int _what = 999;

    private final SerialSubscription _requestSubscription;
    private final ResultSubject<T> _subject;

    /**
     * True while no message is pending; startTimer posts only when it is true.
     */
    private boolean stop = true;

    protected abstract GenericRequest<T> createRequest();

    protected abstract long refreshInterval();

    protected GenericRequestRefreshTimer(SerialSubscription requestSubscription, ResultSubject<T> subject) {
        _requestSubscription = requestSubscription;
        _subject = subject;
    }

    public synchronized void startTimer() {
        this.startTimer(true);
    }

    public synchronized void startTimer(boolean immediately) {

        if (stop) {
            stop = false;

            Message msg = Message.obtain();
            msg.what = _what;

            if (immediately) {
                sendMessage(msg);
            } else {
                // The interval is in milliseconds, as sendMessageDelayed expects.
                sendMessageDelayed(msg, refreshInterval());
            }
        }
    }

    public synchronized void stopTimer() {
        stop = true;
        removeMessages(_what);
        // Drop any in-flight request so its terminate callback does not schedule another run.
        _requestSubscription.set(Subscriptions.empty());
    }

    @Override
    public void handleMessage(Message msg) {
        // Reset before the request is sent so that the terminate callback's startTimer(false) can
        // post the next message.
        stop = true;

        GenericRequest<T> request = createRequest();
        _requestSubscription.set(request.asBodyObservable().doOnTerminate(new Action0() {
            @Override
            public void call() {
                startTimer(false);
            }
        }).subscribe(_subject));
    }
}
