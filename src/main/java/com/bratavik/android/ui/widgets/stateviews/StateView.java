/*
 * Base frame layout that holds one State value and redraws through updateView whenever that value
 * changes. Both stateSubject and errorSubject wrap an action that forwards each value it receives
 * to setState or setError, so reactive sources can drive the view. Subclasses supply the rendering
 * and the error display.
 */
package com.bratavik.android.ui.widgets.stateviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratavik.android.core.defines.State;
import com.bratavik.android.core.reactive.ObservableValue;

import rx.functions.Action1;

public abstract class StateView extends FrameLayout {
    public interface OnReloadListener {
        void onReload();
    }

    private OnReloadListener reloadListener;
    private State state = State.READY;
    public final ObservableValue<State> stateSubject = ObservableValue.create(new Action1<State>() {
        @Override
        public void call(State state) {
            this.applyState(state);
        }

        public void applyState(State state) {
            StateView.this.setState(state);
        }
    });
    public final ObservableValue<Throwable> errorSubject = ObservableValue.create(new Action1<Throwable>() {
        @Override
        public void call(Throwable error) {
            this.applyError(error);
        }

        public void applyError(Throwable error) {
            StateView.this.setError(error);
        }
    });

    public StateView(Context context) {
        super(context);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
    }

    /**
     * Does nothing when no listener is registered.
     */
    protected void notifyReload() {
        if(this.reloadListener == null) {
            return;
        }

        this.reloadListener.onReload();
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        // Null is rejected outright, and setting the current state again returns early, so
        // updateView runs only on a real change.
        if(state == null) {
            throw new IllegalArgumentException("`state` must not be null.");
        }

        if(this.state == state) {
            return;
        }

        this.state = state;
        updateView();
    }

    /**
     * Unlike setState, this skips the equality check, so it redraws even when the state is already
     * READY.
     */
    public void reset() {
        this.state = State.READY;
        updateView();
    }

    public abstract void setError(Throwable error);

    protected abstract void updateView();
}
