/*
 * Holds the PresenterView it was built with and forwards lifecycle binding and subscription
 * tracking to it; bindUntilDestroy maps to the view's bindUntilDestroyView.
 */
package com.bratavik.android.ui.presenter;

import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;

public abstract class BasePresenter {

    private final PresenterView view;

    public BasePresenter(PresenterView view) {
        this.view = view;
    }

    protected PresenterView getView() {
        return view;
    }

    public <T> LifecycleTransformer<T> bindToLifecycle(){
        return view.bindToLifecycle();
    }

    public <T> LifecycleTransformer<T> bindUntilDestroy(){
        return view.bindUntilDestroyView();
    }

    public void addSubscription(Subscription ...subscription){
        view.addSubscription(subscription);
    }

}
