/*
 * Runs the launch screen: it shows a logo, a description and an optional launch ad, then opens the
 * main page once. onCreate starts a URL request with a 3 s timeout whose result leads to an
 * activation request, and outside store-review mode it also starts a launch timer. The skip
 * button, an ad tap, the launch timer or, in store-review mode, the end of activation each lead to
 * navigateWithRoute or navigateToMain. Both navigation methods are synchronized and check
 * finished, so the first caller navigates and later ones return. Subclasses supply the logo and
 * may supply the description and default image.
 */
package com.bratavik.lottery.main.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.ui.error.ErrorHandler;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.PersistDataManager;
import com.bratavik.lottery.core.RecommenderManager;
import com.bratavik.lottery.core.Secrecy;
import com.bratavik.lottery.core.combinatorics.Randoms;
import com.bratavik.lottery.core.models.AdInfo;
import com.bratavik.lottery.core.models.AdsConfig;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.popup.ImageLoaders;
import com.bratavik.lottery.core.popup.RouteIntentFactory;
import com.bratavik.lottery.core.requests.ActivateRequest;
import com.bratavik.lottery.core.requests.LotteryRequest;
import com.bratavik.lottery.core.requests.UrlRequest;
import com.bratavik.lottery.main.AppStrings;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/********************************************************************************************************
 * 启动欢迎页/广告页
 *******************************************************************************************************/

public abstract class WelcomeBaseActivity extends FragmentActivity {

    /**
     * Set by finish and read by the navigation methods, which can be called from timer threads as
     * well as the main thread.
     */
    private volatile boolean finished;
    /**
     * Holds the launch timers and click subscriptions created in onCreate; released in onDestroy.
     */
    private Subscription subscription = Subscriptions.empty();
    /**
     * Holds first the URL request and then the activation request, since setting a
     * SerialSubscription unsubscribes whatever it held before.
     */
    private final SerialSubscription activateSubscription = new SerialSubscription();

    private static final String routeParamKey = "route";

    /**
     * Launch wait used when no launch config is stored; a configured duration replaces it.
     */
    private long launchDuration = 800; // ms


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppStrings.layout.main_activity_welcome);

        // fetch OpenInstall install data
        if (RecommenderManager.hasAppKey(WelcomeBaseActivity.this)) {
            com.fm.openinstall.OpenInstall.getInstall((installData, installError) -> handleInstallResult(installData, installError));
        }

        ImageView imageView = (ImageView) findViewById(AppStrings.id.main_activity_welcome_image);
        final View skipView = findViewById(AppStrings.id.main_activity_welcome_skip);
        final ImageView logo = (ImageView) findViewById(AppStrings.id.main_activity_welcome_logo);
        final TextView des = (TextView) findViewById(AppStrings.id.main_activity_welcome_des);

        logo.setImageResource(getLogoResId());
        des.setText(getDescriptionText());

        CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;
        compositeSubscription.add(new SerialSubscription());

        // Runs only in store-review mode: activate calls it after activation ends, and navigation
        // then follows 300 ms later.
        Action0 scheduleAction = () -> scheduleNavigation(compositeSubscription);

        final Action1<Boolean> startActivation = storeReview -> activate(scheduleAction, storeReview);
        // If the URL request takes more than 3 seconds, a null token is emitted instead, so
        // activation still starts; an error also continues into activation.
        activateSubscription.set(UrlRequest.create()
                .asBodyObservable()
                .timeout(3, TimeUnit.SECONDS, Observable.just(null))
                .subscribe(token -> handleToken(startActivation, token), throwable -> handleTokenError(startActivation, throwable)));

        if (getDefaultImageResId() != null) {
            imageView.setImageResource(getDefaultImageResId());
        }

        // In store-review mode no ad or launch timer is set up, so the screen leaves through the
        // skip button or the activation path.
        if (!AppEnvironment.isStoreReviewNow()) {
            AdsConfig adsConfig = PersistDataManager.getInstance().getPersistData().getAdsConfig();
            if (adsConfig != null && adsConfig.getLaunch() != null) {
                // The configured duration is in seconds and defaults to 3 when unset, so for
                // example 5 becomes 5000 ms.
                this.launchDuration = (adsConfig.getLaunch().getDuration() == null ? 3 : adsConfig.getLaunch().getDuration()) * 1000;
                if (!ArrayWrapper.isNullOrEmpty(adsConfig.getLaunch().getItems())) {
                    // The skip button is shown unless the config explicitly sets skippable to
                    // false.
                    skipView.setVisibility(adsConfig.getLaunch().getSkippable() == null || adsConfig.getLaunch().getSkippable() ? View.VISIBLE : View.GONE);
                    // One ad is picked by a random index from 0 to size - 1; tapping it navigates
                    // with that ad's route.
                    final AdInfo adInfo = adsConfig.getLaunch().getItems().get(Randoms.randomInt(0, adsConfig.getLaunch().getItems().size() - 1));
                    ImageLoaders.load(imageView, adInfo.getImageUrl(), getDefaultImageResId());
                    compositeSubscription.add(RxView.clicks(imageView).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            onAdTap(aVoid);
                        }

                        public void onAdTap(Void aVoid) {
                            navigateWithRoute(adInfo.getRouteTarget());
                        }
                    }));
                }
            }

            compositeSubscription.add(Observable
                    .timer(launchDuration, TimeUnit.MILLISECONDS, Schedulers.newThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            onTimer(aLong);
                        }

                        public void onTimer(Long it) {
                            navigateToMain();
                        }
                    }));
        }

        compositeSubscription.add(RxView.clicks(skipView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSkip(aVoid);
            }

            public void onSkip(Void aVoid) {
                navigateToMain();
            }
        }));
    }

    /**
     * Only successful, non-empty install data is used: its data is parsed into a recommender id
     * and saved.
     */
    private static void handleInstallResult(com.fm.openinstall.model.InstallParams installData, com.fm.openinstall.model.InstallException installError) {
        if (installError == null) {
            if (installData != null && !installData.isEmpty()) {
                Log.d("OpenInstall", "getInstall : bindData = " + installData.getData());
                Log.d("OpenInstall", "getInstall : channelCode = " + installData.getChannel());

                RecommenderManager rec = RecommenderManager.getInstance();
                rec.saveRecommenderId(rec.parseRecommenderId(installData.getData()));
            }
        } else {
            Log.e("OpenInstall", "getInstall : errorMsg = " + installError.toString());
        }
    }


    private void scheduleNavigation(final CompositeSubscription compositeSubscription) {
        compositeSubscription.add(Observable
                .timer(300, TimeUnit.MILLISECONDS, Schedulers.newThread())
                .subscribe(l -> this.onLaunchTimerFired(l)));
    }

    private void onLaunchTimerFired(Long ignored) {
        this.navigateToMain();
    }

    private void activate(Action0 next, Boolean storeReview) {
        // doOnTerminate runs on both success and error, so in store-review mode navigation is
        // scheduled either way.
        activateSubscription.set(LotteryRequest.ACTIVATE
                .doOnTerminate(() -> runIfTrue(storeReview, next))
                .subscribe(ActivateRequest::onActivateSuccess,
                        ErrorHandler.createWithMessage(this,
                                getString(AppStrings.string.core_err_network_connection))));
    }

    private static void runIfTrue(Boolean condition, Action0 action) {
        if (condition) {
            action.call();
        }
    }

    /**
     * A non-empty token replaces the custom URL; the null from the timeout fallback leaves it
     * unchanged. In both cases activation starts with the current store-review flag.
     */
    private static void handleToken(Action1<Boolean> next, String token) {
        if (!TextUtils.isEmpty(token)) {
            Secrecy.getInstance().setCustomUrl(token);
        }
        next.call(AppEnvironment.isStoreReviewNow());
    }

    private static void handleTokenError(Action1<Boolean> next, Throwable throwable) {
        throwable.printStackTrace();
        next.call(AppEnvironment.isStoreReviewNow());
    }

    /**
     * Logo resource each subclass must provide; the description and default image have overridable
     * defaults.
     */
    protected abstract int getLogoResId();

    public String getDescriptionText() {
        return "";
    }

    protected Integer getDefaultImageResId() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing both cancels pending timers and requests, so none of them navigates after
        // destruction.
        activateSubscription.unsubscribe();
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Marked before finishing so that later navigation attempts return early.
        this.finished = true;
        super.finish();
    }

    private synchronized void navigateWithRoute(Map<String, Object> info) {
        if (finished) {
            return;
        }

        Intent intent = ServiceLocator.get(IntentFactory.class).openMain();
        // The route info is attached to the main page's intent as extras.
        RouteIntentFactory.putRouteExtras(intent, info);
        startActivity(intent);
        finish();
    }

    private synchronized void navigateToMain() {
        if (finished) {
            return;
        }

        // A launch URI with a non-empty route query parameter that parses to at least one entry
        // takes priority and opens the main page with that route.
        if (getIntent().getData() != null) {
            String route = getIntent().getData().getQueryParameter(routeParamKey);
            if (!TextUtils.isEmpty(route)) {
                Map<String, Object> info = RouteIntentFactory.parseRouteParams(route);
                if (info != null && info.size() > 0) {
                    navigateWithRoute(info);
                    finish();
                    return;
                }
            }
        }


        // pass the extras received by this activity on to the main page
        Intent intent = ServiceLocator.get(IntentFactory.class).openMain();
        // Only extras present on the launch intent are copied; a null intent or a -1 id counts as
        // absent.
        Intent exitIntent = getIntent().getParcelableExtra("INTENT");
        int openUserId = getIntent().getIntExtra("USER_ID", -1);
        int openLotteryType = getIntent().getIntExtra("LOTTERY_TYPE", -1);
        if (exitIntent != null) {
            intent.putExtra("INTENT", exitIntent);
        }

        if (openUserId != -1) {
            intent.putExtra("USER_ID", openUserId);
        }
        if (openLotteryType != -1) {
            intent.putExtra("LOTTERY_TYPE", openLotteryType);
        }

        startActivity(intent);

        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Returning true for the back key without calling super stops the default key-up handling,
        // which would act on back, so back does not close the welcome screen.
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
    }

}
