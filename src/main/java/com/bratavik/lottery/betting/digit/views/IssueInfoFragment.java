/*
 * Shows the current issue with a live deadline countdown, plus either the previous issue's draw
 * results or the bonus pool. All of it is driven by a sales data subject taken from the parent's
 * BettingDataSource in onAttach. Every binding and request made in onViewCreated goes into one
 * CompositeSubscription, which onDestroyView releases. A single refresh subject carries two
 * signals: REFRESH_SIGNAL reloads sales data when the countdown hits zero or nothing is cached
 * yet, and RESULTS_SIGNAL reloads miss data once previous results are known. Freshly loaded sales
 * data is written back into the shared subject, which drives the bindings, the results fetch and
 * the issue-change callback again.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.countdown.CountdownSubject;
import com.bratavik.lottery.betting.digit.DigitCaches;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.models.Issue;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.requests.MissDataRequest;
import com.bratavik.lottery.betting.digit.requests.ResultsRequest;
import com.bratavik.lottery.betting.digit.requests.SalesDataRequest;
import com.bratavik.lottery.betting.digit.widgets.BaseResultsView;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.requests.LotteryResponseError;
import com.bratavik.lottery.core.views.BaseLotteryFragment;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

public class IssueInfoFragment extends BaseLotteryFragment {

    private static final String TAG = "IssueInfoFragment";

    private static final int PAGE_SIZE = 10;

    /**
     * Minimum gap between sales data reloads. It is static and onAttach overwrites it with 5000 ms
     * for quick lotteries and 30000 ms otherwise, so the latest attached instance decides the
     * value for all.
     */
    private static int refreshIntervalMs = 5000;// 五秒 * 1000
    /**
     * The countdown shows a one-time notice when the remaining time, in whole seconds, equals this
     * value.
     */
    private static final int REMAIN_NOTIFY_SECONDS = 60;
    /**
     * These are identity markers pushed through refreshSubject. For a plain Object, equals means
     * the same instance, so the filters tell the two signals apart reliably.
     */
    private static final Object REFRESH_SIGNAL = new Object();
    private static final Object RESULTS_SIGNAL = new Object();

    private LotteryType lotteryType;

    /**
     * This fragment reads the subject for every binding and also writes newly loaded sales data
     * into it.
     */
    private ValueSubject<SalesData> salesData;
    private ValueSubject<ArrayWrapper<MissItem>> missData;

    /**
     * Replaced by the composite built in onViewCreated; unsubscribing it tears down every binding,
     * pending request and delayed refresh made there.
     */
    private Subscription viewSubscription = Subscriptions.empty();
    private Subscription resultSubscription = Subscriptions.empty();
    private Subscription missSubscription = Subscriptions.empty();
    /**
     * Carries both signals; one filtered subscriber reloads sales data on REFRESH_SIGNAL and
     * another reloads miss data on RESULTS_SIGNAL.
     */
    private final PublishSubject<Object> refreshSubject = PublishSubject.create();

    /**
     * True between onPause and onResume. The filters check it to skip results fetches and reloads
     * while the fragment is not in front, and the two hooks return early when it is set.
     */
    private boolean paused = false;

    public static IssueInfoFragment newInstance() {
        return new IssueInfoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The lottery type and both data subjects must be in place before onViewCreated, which
        // uses them without null checks, except for missData.
        BettingDataSource dataSource = TypeUtil.getInstance(BettingDataSource.class, getParentFragment());
        lotteryType = dataSource.getLotteryType();
        salesData = dataSource.getSalesDataObservable();
        missData = dataSource.getMissItemsObservable();
        refreshIntervalMs = lotteryType.isQuick() ? 5000 : 30000;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        if (salesData.get() != null) {
            salesData.provides();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_issue_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final PublishSubject<BusEvent> eventSubject = getEventSubject();

        final View indicator = view.findViewById(R.id.core_pending_indicator);
        final TextView currentIssueView = (TextView) view.findViewById(R.id.betting_digit_current_issue);
        TextView remainTimeView = (TextView) view.findViewById(R.id.betting_digit_remain_time);
        TextView prevIssueView = (TextView) view.findViewById(R.id.betting_digit_prev_issue);
        BaseResultsView resultsView = (BaseResultsView) view.findViewById(R.id.betting_digit_prev_results);
        TextView bonusPoolView = (TextView) view.findViewById(R.id.betting_digit_bonus_pool);

        // The countdown measures remaining time against server time from AppEnvironment, not the
        // device clock.
        CountdownSubject deadlineCountdown = CountdownSubject.create(new Func0<Date>() {
            @Override
            public Date call() {
                return AppEnvironment.getServerTime();
            }
        });

        // Everything bound below is added here, and viewSubscription holds it so onDestroyView can
        // release it in one call.
        CompositeSubscription cs = new CompositeSubscription();
        viewSubscription = cs;

        resultsView.setLotteryType(lotteryType);

        // Each new sales data value retargets the countdown to the current issue's deadline.
        cs.add(salesData.map(new Func1<SalesData, Date>() {
            @Override
            public Date call(SalesData input) {
                return input.getCurrentIssue().getDeadline();
            }
        }).subscribe(deadlineCountdown));

        cs.add(Bindings.bind(currentIssueView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
            @Override
            public CharSequence call(SalesData input) {
                return getString(R.string.betting_digit_current_issue_deadline, input.getCurrentIssue().getShortName());
            }
        })));

        // SuperLotto and DcBall take the else branch (see showPrevResults) and show the bonus pool
        // instead of previous results.
        if (showPrevResults()) {
            resultsView.setVisibility(View.VISIBLE);
            cs.add(Bindings.bind(prevIssueView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
                @Override
                public CharSequence call(SalesData input) {
                    return getString(R.string.betting_digit_prev_issue_result, input.getPrevIssue().getShortName());
                }
            })));
        } else {
            bonusPoolView.setVisibility(View.VISIBLE);
            // The label is only set when the current issue has bonus pool text; otherwise no value
            // is emitted and the label keeps its earlier text.
            cs.add(Bindings.bind(prevIssueView).text.bind(salesData
                    .filter(new Func1<SalesData, Boolean>() {
                        @Override
                        public Boolean call(SalesData salesData) {
                            return !TextUtils.isEmpty(salesData.getCurrentIssue().getBonusPoolText());
                        }
                    }).map(new Func1<SalesData, CharSequence>() {
                        @Override
                        public CharSequence call(SalesData input) {
                            return "奖池滚存：";
                        }
                    })));
            cs.add(Bindings.bind(bonusPoolView).text.bind(salesData.map(new Func1<SalesData, CharSequence>() {
                @Override
                public CharSequence call(SalesData input) {
                    return input.getCurrentIssue().getBonusPoolText();
                }
            })));
        }

        // The first fetched result is shown but is not broadcast or passed to
        // onPrevResultsChanged, unless results already came with the sales data. Only later
        // results count as a change.
        final AtomicBoolean initialLoad = new AtomicBoolean(true);
        // Once set it stays true, so from then on every fetched result takes the broadcast branch,
        // even while initialLoad is still true.
        final AtomicBoolean resultsShown = new AtomicBoolean(false);

        if (showPrevResults()) {
            // switchOnNext drops a still-running fetch for an older previous issue when a newer
            // one arrives. Only emissions made while not paused, and with a previous-issue id
            // different from the last one, start a new inner observable.
            cs.add(resultsView.resultsSubject.bind(Observable.switchOnNext(salesData
                    .filter(new Func1<SalesData, Boolean>() {
                        @Override
                        public Boolean call(SalesData salesData) {
                            return !paused;
                        }
                    })
                    .distinctUntilChanged(new Func1<SalesData, Integer>() {
                        @Override
                        public Integer call(SalesData input) {
                            return input.getPrevIssue().getId();
                        }
                    })
                    .map(new Func1<SalesData, Observable<String>>() {
                        @Override
                        public Observable<String> call(final SalesData info) {
                            // Results already present in the sales data are emitted directly
                            // without a request. RESULTS_SIGNAL is raised so that miss data
                            // reloads.
                            if (!TextUtils.isEmpty(info.getPrevIssue().getResults())) {
                                resultsShown.set(true);
                                refreshSubject.onNext(RESULTS_SIGNAL);
                                return Observable.create(new Observable.OnSubscribe<String>() {
                                    @Override
                                    public void call(Subscriber<? super String> subscriber) {
                                        if (subscriber.isUnsubscribed()) {
                                            return;
                                        }

                                        subscriber.onNext(info.getPrevIssue().getResults());
                                        subscriber.onCompleted();
                                    }
                                });
                            }
                            // Otherwise the results are requested by issue id, and startWith puts
                            // a null ahead of the fetched value. Every fetched value also raises
                            // RESULTS_SIGNAL first.
                            return ResultsRequest.create().setIssueId(info.getPrevIssue().getId()).asBodyObservable()
                                    .doOnNext(new Action1<String>() {
                                        @Override
                                        public void call(String results) {
                                            refreshSubject.onNext(RESULTS_SIGNAL);
                                            // Example: on first load with no results in the sales
                                            // data, initialLoad is true and resultsShown false, so
                                            // the result is only displayed and initialLoad flips
                                            // to false. The next fetch, for a newer previous
                                            // issue, posts IssueResult, stores the result on the
                                            // issue and calls onPrevResultsChanged.
                                            if (!initialLoad.get() || resultsShown.get()) {
                                                eventSubject.onNext(IssueResult.of(info.getPrevIssue(), results));
                                                info.getPrevIssue().setResults(results);
                                                onPrevResultsChanged(info.getPrevIssue(), results);
                                            } else {
                                                initialLoad.set(false);
                                            }
                                        }
                                    })
                                    .doOnError(new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Errors are only acted on during the initial phase.
                                            // For result code 901, RESULTS_SIGNAL is still raised
                                            // and the initial phase ends. doOnError only observes,
                                            // so the error itself still travels downstream.
                                            if (!initialLoad.get()) {
                                                return;
                                            }
                                            if (LotteryResponseError.class.isInstance(throwable) && ((LotteryResponseError) throwable).getResultCode() == 901) {
                                                refreshSubject.onNext(RESULTS_SIGNAL);
                                                initialLoad.set(false);
                                                return;
                                            }
                                        }
                                    })
                                    .nest()
                                    .lift(DigitCaches.stringCache)
                                    .startWith((String) null);
                        }
                    })
            )));
        }

        // The remaining-time text goes through formatRemainTime, which subclasses can override.
        cs.add(Bindings.bind(remainTimeView).text.bind(deadlineCountdown.map(
                new Func1<Long, CharSequence>() {
                    @Override
                    public CharSequence call(Long milliseconds) {
                        return formatRemainTime(milliseconds);
                    }
                }
        )));

        cs.add(deadlineCountdown.subscribe(new Action1<Long>() {
            @Override
            public void call(Long remain) {
                // Integer division: every tick between 60000 and 60999 ms matches, so the notice
                // appears for each tick that falls in that range.
                if (remain / 1000 != REMAIN_NOTIFY_SECONDS) {
                    return;
                }

                showMessage(getString(R.string.betting_digit_current_issue_end_remain_time, REMAIN_NOTIFY_SECONDS));
            }
        }));

        // Time of the last finished sales data load. It starts at 0, so the first zero countdown
        // always reloads at once.
        final AtomicLong lastLoadTime = new AtomicLong(0);

        cs.add(deadlineCountdown
                .flatMap(new Func1<Long, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Long remain) {
                        // Only a zero tick triggers a refresh. Example: with refreshIntervalMs
                        // 30000 and the last load 12000 ms ago, the signal is delayed 18000 ms on
                        // the main thread; with 30000 ms or more elapsed, it is sent at once.
                        // Non-zero ticks emit nothing.
                        if (remain == 0) {
                            final long lastTimestamp = lastLoadTime.get();
                            final long now = System.currentTimeMillis();
                            long diffMs = now - lastTimestamp;
                            if (diffMs < refreshIntervalMs) {
                                return Observable
                                        .just(REFRESH_SIGNAL)
                                        .delay(refreshIntervalMs - diffMs, TimeUnit.MILLISECONDS,
                                                AndroidSchedulers.mainThread());
                            } else {
                                return Observable.just(REFRESH_SIGNAL);
                            }
                        } else {
                            return Observable.empty();
                        }
                    }
                })
                .subscribe(refreshSubject));

        // Setting a new request here unsubscribes the previous one, so only the latest sales data
        // request stays live.
        final SerialSubscription refreshSubscription = new SerialSubscription();
        cs.add(refreshSubscription);

        cs.add(refreshSubject
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        return REFRESH_SIGNAL.equals(o) && !paused;
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Clears the issue text and shows a spinning indicator until the request
                        // terminates.
                        currentIssueView.setText(null);
                        indicator.setVisibility(View.VISIBLE);
                        indicator.startAnimation(AnimationUtils.loadAnimation(indicator.getContext(),
                                R.anim.core_indicator_ring_rotate));
                        refreshSubscription.set(SalesDataRequest
                                .create()
                                .setLotteryType(lotteryType.getId())
                                .asBodyObservable()
                                .doOnTerminate(new Action0() {
                                    @Override
                                    public void call() {
                                        indicator.setVisibility(View.GONE);
                                        indicator.clearAnimation();
                                        // Also runs on failure, so a failed load still pushes back
                                        // the next countdown-driven refresh by the interval.
                                        lastLoadTime.set(System.currentTimeMillis());
                                    }
                                })
                                .subscribe(new Action1<SalesData>() {
                                    @Override
                                    public void call(SalesData salesData) {
                                        lastLoadTime.set(System.currentTimeMillis());
                                        // Writing into the shared subject drives every binding
                                        // above again, including the countdown deadline, the
                                        // results fetch and the issue-change check.
                                        IssueInfoFragment.this.salesData.set(salesData);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        String message;
                                        // A LotteryRequestError's own message is shown as is. Any
                                        // other error gets a generic message and is logged. Either
                                        // way the message also replaces the issue text.
                                        if (LotteryRequestError.class.isInstance(throwable)) {
                                            message = throwable.getMessage();
                                        } else {
                                            message = getString(
                                                    R.string.betting_digit_err_sales_data_load_failed);
                                            Log.w(TAG, message, throwable);
                                        }

                                        showMessage(message);
                                        currentIssueView.setText(message);
                                    }
                                }));

                    }
                })
        );

        // switchOnNext cancels an older miss data request when a newer RESULTS_SIGNAL arrives.
        // Errors are only logged.
        cs.add(Observable.switchOnNext(refreshSubject
                .filter(new Func1<Object, Boolean>() {
                    @Override
                    public Boolean call(Object o) {
                        // The data source may supply no miss data subject, in which case miss data
                        // is never loaded.
                        return RESULTS_SIGNAL.equals(o) && missData != null && !paused;
                    }
                })
                .map(new Func1<Object, Observable<ArrayWrapper<MissItem>>>() {
                    @Override
                    public Observable<ArrayWrapper<MissItem>> call(Object o) {
                        return MissDataRequest.create(lotteryType.getId()).asBodyObservable().nest()
                                .lift(DigitCaches.missCache);
                    }
                })
        )
                .subscribe(new Action1<ArrayWrapper<MissItem>>() {
                    @Override
                    public void call(ArrayWrapper<MissItem> missItems) {
                        missData.set(missItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "miss data load failed", throwable);
                    }
                }));

        // The first distinct current issue id seen after binding is not treated as a change. Each
        // later new id calls onIssueChanged with the new current and previous issues.
        final AtomicBoolean skipFirstChange = new AtomicBoolean(true);
        cs.add(salesData
                .distinctUntilChanged(new Func1<SalesData, Integer>() {
                    @Override
                    public Integer call(SalesData salesData) {
                        return salesData.getCurrentIssue().getId();
                    }
                })
                .subscribe(new Action1<SalesData>() {
                    @Override
                    public void call(SalesData salesData) {
                        if (skipFirstChange.get()) {
                            skipFirstChange.set(false);
                            return;
                        }
                        onIssueChanged(salesData.getCurrentIssue(),
                                salesData.getPrevIssue());
                    }
                }));

        // With nothing cached, a load starts right away instead of waiting for the countdown. With
        // data already cached, the bindings above work from that data.
        if (salesData.get() == null) {
            refreshSubject.onNext(REFRESH_SIGNAL);
        }

    }

    @Override
    public void onDestroyView() {
        // The two other subscriptions keep their initial empty values in this class.
        // viewSubscription is the one that holds the bindings made in onViewCreated.
        viewSubscription.unsubscribe();
        resultSubscription.unsubscribe();
        missSubscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Called from the results fetch once a later result for the previous issue is recognized,
     * after the IssueResult event is posted and the result is stored on the issue. Subclasses
     * override it.
     */
    protected void onPrevResultsChanged(@NonNull Issue issue, @NonNull String results) {
        if (paused) {
            return;
        }
    }

    /**
     * Called for each new current issue id after the first one seen since the view was created.
     */
    protected void onIssueChanged(@NonNull Issue currentIssue, @NonNull Issue prevIssue) {
        if (paused) {
            return;
        }
    }

    @NonNull
    protected CharSequence formatRemainTime(long milliseconds) {
        // A zero or negative remaining time shows the ended text. Example: 90061000 ms is 90061 s,
        // which splits into 1 day, 1 hour, 1 minute and 1 second and is formatted with the day
        // prefix. Under one hour, only mm:ss is shown.
        if (milliseconds <= 0) {
            return getString(R.string.betting_digit_issue_ended);
        }

        long remain = milliseconds / 1000;
        final long seconds = remain % 60;
        remain /= 60;
        final long minutes = remain % 60;
        remain /= 60;
        final long hours = remain % 24;
        remain /= 24;
        final long days = remain;

        if (days > 0) {
            return String.format("%d天 %02d:%02d:%02d", days, hours, minutes, seconds);
        } else if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * Decides both which views become visible and whether previous results are fetched at all.
     */
    private boolean showPrevResults() {
        return !lotteryType.equals(LotteryType.SuperLotto) && !lotteryType.equals(LotteryType.DcBall);
    }

    /**
     * Event posted to the fragment's event subject when a later result is fetched for the previous
     * issue. It holds that issue and the result string.
     */
    public static class IssueResult implements BusEvent {
        public static IssueResult of(@NonNull Issue issue, @NonNull String results) {
            return new IssueResult(issue, results);
        }

        final Issue issue;
        final String results;

        public IssueResult(Issue issue, String results) {
            this.issue = issue;
            this.results = results;
        }

        public Issue issue() {
            return issue;
        }

        public String results() {
            return results;
        }
    }
}
