/*
 * Shows the login screen in its own layout and finishes when the back button view is clicked. The
 * click subscription is held in a CompositeSubscription that onDestroy releases.
 */
package com.bratavik.lottery.core.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.R;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class LoginActivity extends SingleFragmentActivity {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Builds a plain intent for this activity with no extras.
     */
    public static Intent finishOnBack() {
        return newIntent(LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity_login);
        final View backBtn = findViewById(R.id.member_back_button);
        subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(backBtn).subscribe(new Action1<Void>() {
                @Override
                public void call(Void result) {
                    finish();
                }
            }));
    }

    @Override
    protected void onDestroy() {
        // The guard skips the call when the subscriptions were already released, so onDestroy can
        // run safely more than once.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
