/*
 * Shows the details of one scheme, identified by an integer id, by hosting LotteryDetailsFragment.
 * The header starts with a placeholder title and updates it from any TitleChangedEvent on the
 * shared event subject. The refresh button posts a RefreshEvent on the same subject, and the left
 * button closes the screen. All subscriptions sit in one CompositeSubscription, which is released
 * in onDestroy.
 */
package com.bratavik.lottery.betting.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.event.TitleChangedEvent;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 彩票方案详情页面
 */
public class LotteryDetailsActivity extends BaseActivity {
    private static final String EXTRA_SCHEME_ID = "SCHEME_ID";

    /**
     * -1 marks that no id was supplied.
     */
    private int schemeId;
    /**
     * Starts out empty so that onDestroy can unsubscribe even when onCreate returns before the
     * composite exists.
     */
    private Subscription subscription = Subscriptions.empty();

    public static Intent createIntent(int schemeId) {
        Intent intent = newIntent(LotteryDetailsActivity.class);
        intent.putExtra(EXTRA_SCHEME_ID, schemeId);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_SCHEME_ID, schemeId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra wins; saved state is read only when the intent gives no id.
        schemeId = getIntent().getIntExtra(EXTRA_SCHEME_ID, -1);
        if (schemeId == -1 && savedInstanceState != null)
            schemeId = savedInstanceState.getInt(EXTRA_SCHEME_ID);

        // Without an id the screen shows a message and closes before any layout is set.
        if (schemeId == -1) {
            showMessage(R.string.betting_error_scheme_id_not_found);
            finish();
            return;
        }

        setContentView(R.layout.betting_activity_lottery_details);
        final PublishSubject<BusEvent> subject = getEventSubject();

        final TextView title = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View leftButton = findViewById(R.id.core_header_button_left);
        View refreshButton = findViewById(R.id.betting_activity_lottery_details_refresh);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // Placeholder title until the fragment posts a TitleChangedEvent.
        title.setText(schemeId + "方案");
        // Events arrive through the shared subject, so whatever posts a TitleChangedEvent there
        // sets the header text.
        subscription.add(subject.ofType(TitleChangedEvent.class).subscribe(new Action1<TitleChangedEvent>() {
            @Override
            public void call(TitleChangedEvent pageTitleEvent) {
                title.setText(pageTitleEvent.getTitle());
            }
        }));

        subscription.add(RxView.clicks(leftButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                finish();
            }
        }));

        subscription.add(RxView.clicks(refreshButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // Posted on the same subject the fragment shares, so the button works without
                // holding a reference to the fragment.
                subject.onNext(RefreshEvent.create());
            }
        }));

        // The fragment is added only on first creation. On recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.betting_activity_lottery_details_container, LotteryDetailsFragment.newInstance(schemeId))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * Carries no data; the event type alone signals a refresh.
     */
    public static class RefreshEvent implements BusEvent {
        public static RefreshEvent create() {
            return new RefreshEvent();
        }

        private RefreshEvent() {
        }
    }
}
