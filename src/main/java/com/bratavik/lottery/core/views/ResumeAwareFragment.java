/*
 * Publishes a ResumeEvent carrying this fragment on the event subject each time it resumes, after
 * the base onResume has run.
 */
package com.bratavik.lottery.core.views;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.bratavik.android.core.events.BusEvent;

public abstract class ResumeAwareFragment extends BaseLotteryFragment {

    @Override
    public void onResume() {
        super.onResume();
        getEventSubject().onNext(ResumeEvent.of(this));
    }

    /**
     * An immutable event holding the resumed fragment, which is marked non-null both on creation
     * and on read.
     */
    public static class ResumeEvent implements BusEvent {

        @NonNull
        private final Fragment fragment;

        public static ResumeEvent of(@NonNull Fragment fragment) {
            return new ResumeEvent(fragment);
        }

        private ResumeEvent(@NonNull Fragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        public Fragment getFragment() {
            return fragment;
        }
    }
}
