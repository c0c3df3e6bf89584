/*
 * Hosts the share-buy scheme list for a lottery type and play-type config passed by newIntent as
 * intent extras. onCreate sets the header title and puts the header clicks and a params-changed
 * listener in one CompositeSubscription. It then builds query params from the extras and adds a
 * ShareBuySchemeFragment on first creation. Title clicks publish a refresh signal on the
 * activity's event subject, and a ShareBuyParamsChangedEvent on that same subject retitles the
 * header from the new params. onDestroy unsubscribes all of these.
 */
package com.bratavik.lottery.sharebuy.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.views.BaseActivity;
import com.bratavik.lottery.sharebuy.ShareBuyResources;
import com.bratavik.lottery.sharebuy.utils.ShareBuyViewFactory;
import com.bratavik.lottery.sharebuy.models.ShareBuyQueryParams;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ShareBuyMainActivity extends BaseActivity {

    private static final String EXTRA_LOTTERY_TYPE = "LOTTERY_TYPE";

    private static final String EXTRA_PLAY_TYPE = "PLAY_TYPE";

    /**
     * An empty marker event: the signal is the fact that it was posted on the event subject, not
     * any data it carries.
     */
    static public class ShareBuyRefreshSignal implements BusEvent {
        static public ShareBuyRefreshSignal create() {
            return new ShareBuyRefreshSignal();
        }
    }

    /**
     * Empty until onCreate replaces it, so onDestroy can always unsubscribe.
     */
    private Subscription subscription = Subscriptions.empty();

    private LotteryType lotteryType;

    private IPlayTypeConfig playTypeConfig;

    private ShareBuyQueryParams queryParams;

    /**
     * Stores both values as Parcelable extras under the keys that onCreate reads back.
     */
    public static Intent newIntent(LotteryType lotteryType, IPlayTypeConfig paramsHolder) {
        final Intent intent = newIntent(ShareBuyMainActivity.class);
        final Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_LOTTERY_TYPE, lotteryType);
        extras.putParcelable(EXTRA_PLAY_TYPE, paramsHolder);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ShareBuyResources.ShareBuyLayouts.sharebuy_activity_main);

        final ImageButton leftButton = (ImageButton) findViewById(ShareBuyResources.ShareBuyIds.core_header_button_left);
        final TextView titleView = (TextView) findViewById(ShareBuyResources.ShareBuyIds.bratavik_ui_page_header_title);
        final ImageButton rightButton = (ImageButton) findViewById(ShareBuyResources.ShareBuyIds.core_header_button_right);

        // This subject carries both the refresh signal this activity posts and the params-changed
        // events it listens for.
        final PublishSubject<BusEvent> lifecycleSubject = getEventSubject();

        lotteryType = getIntent().getParcelableExtra(EXTRA_LOTTERY_TYPE);
        playTypeConfig = getIntent().getParcelableExtra(EXTRA_PLAY_TYPE);

        // The first title always passes recommend as false; params-changed events later replace it
        // using the params' own recommend flag.
        titleView.setText(ShareBuyViewFactory.getCategoryTitle(getApplicationContext(), false, lotteryType, playTypeConfig));

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        //Cancel
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(leftButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        }));

        //Title onClicked
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(titleView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Posts the refresh signal instead of acting directly; listeners on the event
                // subject decide what refreshing means.
                lifecycleSubject.onNext(ShareBuyRefreshSignal.create());
            }
        }));

        //Super Organizer
        compositeSubscription.add(com.jakewharton.rxbinding.view.RxView.clicks(rightButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Opens the super-organizer search screen through the UI library's intent builder.
                startActivity(com.bratavik.android.ui.views.BaseActivity.newIntent(ShareBuySuperOrganizerActivity.class));
            }
        }));

        //Params Change
        compositeSubscription.add(lifecycleSubject.ofType(ShareBuySchemeFragment.ShareBuyParamsChangedEvent.class).subscribe(new Action1<ShareBuySchemeFragment.ShareBuyParamsChangedEvent>() {
            @Override
            public void call(ShareBuySchemeFragment.ShareBuyParamsChangedEvent event) {
                final ShareBuyQueryParams params = event.getParams();
                // The title follows the params in the event, not the extras the activity was
                // started with.
                titleView.setText(ShareBuyViewFactory.getCategoryTitle(getApplicationContext(), params.isRecommend(), params.getLotteryType(), params.getPlayType()));
            }
        }));

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Rebuilt from the extras on every onCreate, including after restore, even though the
        // fragment is then not added again.
        queryParams = ShareBuyQueryParams.buildShareBuyQueryParams(lotteryType, playTypeConfig);
        final ShareBuySchemeFragment schemeFragment = ShareBuySchemeFragment.newInstance(queryParams);
        // The fragment is added only when newInstance returns one, and not again when the activity
        // is restored (the manager restores it). The transaction is committed either way.
        if (schemeFragment != null && savedInstanceState == null) {
            transaction.add(ShareBuyResources.ShareBuyIds.sharebuy_container, schemeFragment);
        }

        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }
}
