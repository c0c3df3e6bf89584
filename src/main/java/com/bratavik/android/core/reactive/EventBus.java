/*
 * Routes posted events through one serialized publish subject that listeners filter by event
 * class, and getInstance lazily builds one shared bus.
 */
package com.bratavik.android.core.reactive;

import com.bratavik.android.core.events.BusEvent;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    private final Subject<BusEvent, BusEvent> subject;

    public EventBus() {
        // Serializing lets post run from several threads, and listeners see only the events posted
        // after they subscribe.
        subject = new SerializedSubject<BusEvent, BusEvent>(PublishSubject.<BusEvent>create());
    }

    private static EventBus instance;
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;
    }

    public void post(BusEvent event) {
        subject.onNext(event);
    }

    public <T extends BusEvent> Observable<T> on(Class<T> eventClass) {
        // ofType also passes subclasses of eventClass.
        return subject.ofType(eventClass);

    }
}
