/*
 * Declares what a presenter may ask of its screen: the host activity and event subject, Rx
 * lifecycle transformers and subscription tracking, finishing, navigation, dialogs, messages and
 * string lookup. The startPage overloads differ in how the title is given and in whether the
 * title-optional, back-indicator and help-indicator flags and a bundle are passed. The ForResult
 * forms add a request code.
 */
package com.bratavik.android.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.bratavik.android.core.events.BusEvent;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.Subscription;
import rx.subjects.PublishSubject;

public interface PresenterView {

    Activity getHostActivity();

    PublishSubject<BusEvent> getEventSubject();

    <T> LifecycleTransformer<T> bindToLifecycle();

    <T> LifecycleTransformer<T> bindUntilDestroyView();

    /**
     * Varargs, matching BasePresenter.addSubscription, which passes its array straight through.
     */
    void addSubscription(Subscription... subscriptions);

    void finish();

    void startPage(Class<? extends Fragment> clazz, Bundle bundle);

    void startPage(CharSequence title, Class<? extends Fragment> clazz, Bundle bundle);

    void startPage(CharSequence title, boolean titleOptional, boolean showBackIndicator, boolean showHelpIndicator, Class<? extends Fragment> clazz, Bundle bundle);

    void startPageForResult(CharSequence title, boolean titleOptional, boolean showBackIndicator, boolean showHelpIndicator, Class<? extends Fragment> clazz, Bundle bundle,int requestCode);

    void startPage(final CharSequence title, Class<? extends Fragment> clazz);

    void startPageForResult(Integer title, Class<? extends Fragment> clazz, Bundle bundle,int requestCode);

    void startPageForResult(Integer title, boolean titleOptional, boolean showBackIndicator, boolean showHelpIndicator, Class<? extends Fragment> clazz, Bundle bundle,int requestCode);

    void startPageForResult(Integer title, Class<? extends Fragment> clazz,int requestCode);

    void startPage(@StringRes int title, Class<? extends Fragment> clazz);

    void startPage(@StringRes int title, Class<? extends Fragment> clazz, Bundle bundle);

    void startActivity(Intent intent);

    void startActivityForResult(Intent intent, int requestCode);

    void showDialog(DialogFragment dialogFragment, String tag);

    void showMessage(String message);

    void showMessage(int message);

    String getString(@StringRes int resId);
}
