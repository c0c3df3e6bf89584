/*
 * Hosts a betting confirmation screen whose content fragment is picked by class name at launch.
 * createIntent packs the lottery type ordinal, the fragment class name and the fragment arguments
 * into extras. onCreate reads them back with the same keys, from saved state or otherwise from the
 * intent, sets the header title by app mode, and instantiates the fragment. The fragment is also
 * looked up as a BettingCompleteListener presenter. The back key and the left header button go
 * through that presenter when there is one, and otherwise close the screen. All click
 * subscriptions share one CompositeSubscription, which is released in onDestroy.
 */
package com.bratavik.lottery.betting.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.events.HeaderButtonEvent;
import com.bratavik.lottery.betting.R;
import com.bratavik.lottery.betting.listeners.BettingCompleteListener;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.views.BaseActivity;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 投注确认页面
 */
public class BettingConfirmActivity extends BaseActivity {
    /**
     * The same keys serve for the intent extras and for the saved-state bundle, so onCreate can
     * read either source without telling them apart.
     */
    public static final String EXTRA_LOTTERY_TYPE = "LOTTERY_TYPE";
    public static final String EXTRA_FRAGMENT_NAME = "FRAGMENT_NAME";
    public static final String EXTRA_FRAGMENT_ARGS = "FRAGMENT_ARGS";
    public static final String EXTRA_SELECTION = "SELECTION";

    public static final int REQUEST_CODE = 100;

    private LotteryType lotteryType;
    private String fragmentName;
    private Bundle fragmentArgs;
    private BettingCompleteListener presenter;

    /**
     * Starts out empty so that onDestroy can unsubscribe even when onCreate returns early, before
     * the composite is created.
     */
    private Subscription subscription = Subscriptions.empty();

    public static Intent createIntent(LotteryType lotteryType, Class<? extends BettingConfirmFragment> fragmentClass, Bundle fragmentArgs) {
        Intent intent = newIntent(BettingConfirmActivity.class);
        // The type is stored by its ordinal and decoded through LotteryType.values(), so
        // reordering the enum changes which type a stored value maps back to.
        intent.putExtra(EXTRA_LOTTERY_TYPE, lotteryType.ordinal());
        intent.putExtra(EXTRA_FRAGMENT_NAME, fragmentClass.getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        return intent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_LOTTERY_TYPE, lotteryType.ordinal());
        outState.putString(EXTRA_FRAGMENT_NAME, fragmentName);
        outState.putBundle(EXTRA_FRAGMENT_ARGS, fragmentArgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.betting_activity_betting_confirm);

        // Saved state takes priority. On a first launch it is null, so the intent extras are read
        // in its place.
        if (savedInstanceState == null)
            savedInstanceState = getIntent().getExtras();

        if (savedInstanceState == null) {
            showMessage("找不到投注数据，请退出投注界面重新进入");
            finish();
            return;
        }

        // getInt returns 0 for a missing key, which yields the first LotteryType constant.
        lotteryType = LotteryType.values()[savedInstanceState.getInt(EXTRA_LOTTERY_TYPE)];
        fragmentName = savedInstanceState.getString(EXTRA_FRAGMENT_NAME);
        fragmentArgs = savedInstanceState.getBundle(EXTRA_FRAGMENT_ARGS);

        TextView title = (TextView) findViewById(R.id.bratavik_ui_page_header_title);
        final View leftButton = findViewById(R.id.core_header_button_left);
        final View rightButton = findViewById(R.id.core_header_button_right);

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        // Calculator mode wins over extended mode. Extended mode formats the lottery name into the
        // title string, and any other mode uses the plain confirmation title.
        title.setText(AppEnvironment.isCalculatorMode() ? "投注计算" : (AppEnvironment.isExtendedMode()) ? String.format(getString(R.string.betting_confirm_title), lotteryType.getName()) : "确认投注");
        subscription.add(RxView.clicks(leftButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                // When a presenter is present it decides how the screen is left; without one the
                // activity simply finishes.
                if (presenter != null)
                    presenter.onBettingComplete();
                else
                    finish();
            }
        }));

        // The right header button is kept only in extended mode and only for Jczq, Jclq and Bjdc.
        // Its clicks are posted as a HeaderButtonEvent on the event subject for other parts to
        // handle; in every other case the button is hidden.
        if (AppEnvironment.isExtendedMode()
                && (LotteryType.Jczq.equals(lotteryType)
                || LotteryType.Jclq.equals(lotteryType)
                || LotteryType.Bjdc.equals(lotteryType))) {
            subscription.add(RxView.clicks(rightButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void v) {
                    getEventSubject().onNext(HeaderButtonEvent.create(PageHeaderButtonType.Right));
                }
            }));
        } else {
            rightButton.setVisibility(View.GONE);
        }

        // With a null or empty name no fragment is added and presenter stays null, so both back
        // actions just close the screen.
        if (!TextUtils.isEmpty(fragmentName)) {
            Fragment fragment = Fragment.instantiate(this, fragmentName, fragmentArgs);
            // Assigned on every onCreate, so after recreation the presenter refers to the freshly
            // instantiated fragment that replaces the container content below.
            presenter = TypeUtil.getInstance(BettingCompleteListener.class, fragment);

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.betting_activity_betting_confirm_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBettingComplete();
        } else {
            super.onBackPressed();
        }
    }
}
