/*
 * Shared base for share-buy search screens. onCreate inflates the search layout and wires the
 * right header button to copy the input's text into that button's tag and then call the subclass's
 * onSearchAction. It wires the left header button to close the activity. Both click subscriptions
 * sit in one CompositeSubscription held in subscription, which onDestroy unsubscribes before the
 * base teardown.
 */
package com.bratavik.lottery.sharebuy.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.sharebuy.ShareBuyResources;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class ShareBuyBaseSearchActivity extends BaseActivity {

    /**
     * Starts empty so onDestroy can always call unsubscribe, even if onCreate never replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Subclasses read the search text with getTag on the passed view; the base sets it just before
     * each call.
     */
    protected abstract void onSearchAction(View rightButton);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShareBuyResources.ShareBuyLayouts.sharebuy_activity_search);

        final ImageButton leftButton = (ImageButton) findViewById(ShareBuyResources.ShareBuyIds.core_header_button_left);
        final EditText searchInput = (EditText) findViewById(ShareBuyResources.ShareBuyIds.sharebuy_search_input);
        final TextView rightButton = (TextView) findViewById(ShareBuyResources.ShareBuyIds.core_header_button_right);

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        //Search
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The tag is written before the callback, so each search sees the input as it is
                // at click time.
                rightButton.setTag(searchInput.getText().toString());
                onSearchAction(rightButton);
            }
        }));

        //Cancel
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(leftButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
