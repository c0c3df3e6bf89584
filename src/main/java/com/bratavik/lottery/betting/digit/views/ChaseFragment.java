/*
 * Runs the chase-betting screen. The user picks which on-sale issues to bet on and a multiple for
 * each. The screen shows a per-row cost, a running cost and, when a prize range is given, a
 * win-profit column. restoreState reads the lottery config, sales data and contents from saved
 * state or arguments. onViewCreated then wires Rx subscriptions between the views and a
 * ChaseSetting model, which holds multiples, the selection and two running-sum arrays and emits
 * reset, selection and multiple events. ChaseAdapter binds each row to those events through
 * per-row subscriptions. On self-buy, the chosen issues are packed into a DigitSchemeContent and
 * posted on the shared event bus, which opens a SubmitFragment child.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.DigitCaches.UnitPrice;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.Issue;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.popup.KeyboardHelper;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.views.ResumeAwareFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 追号界面.
 */
public class ChaseFragment extends BaseLotteryFragment implements BettingDataSource {

    /**
     * Child tag of the SubmitFragment. The submit handler checks it so that only one is added, and
     * the resume handler matches it before re-posting the submit event.
     */
    public static final String SUBMIT_TAG = "ChaseFragment.SUBMIT";

    /**
     * Bundle key for the prize range, shared by createArguments, onSaveInstanceState and
     * restoreState.
     */
    public static final String PRIZE_RANGE_KEY = "PRIZE_RANGE";

    /**
     * Bundle key for the filter info, shared by createArguments, onSaveInstanceState and
     * restoreState.
     */
    public static final String FILTER_INFO_KEY = "FILTER_INFO";

    public static final int REQUEST_CODE_SUBMIT = 101;

    private static final String TAG_PREFIX = "ChaseFragment.";

    /**
     * Number of leading issues selected at multiple DEFAULT_MULTIPLE on first open and whenever
     * the clear button is pressed.
     */
    private static final int DEFAULT_ISSUE_COUNT = 10;

    /**
     * Self-buy refuses fewer selected issues than this. A row click refuses to uncheck while the
     * count is at or below it, so unchecking never takes the selection under two.
     */
    private static final int MIN_CHASE_ISSUES = 2;

    /**
     * Multiple given to issues that have no stored value. It is also the floor of the row decrease
     * button.
     */
    private static final int DEFAULT_MULTIPLE = 1;

    /**
     * Starts empty so that onDestroyView can unsubscribe even when onViewCreated returned before
     * wiring. Otherwise it holds the composite built there.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * Current sales data. Each value set here re-maps the chase setting onto its on-sale issues
     * through the subscription in onViewCreated. It is also exposed through
     * getSalesDataObservable.
     */
    private final ValueSubject<SalesData> salesDataSubject = ValueSubject.create();

    /**
     * Mirrors the stop-when-won checkbox, starting checked. Its value goes into the
     * DigitSchemeContent on self-buy.
     */
    private final ValueSubject<Boolean> stopWhenWon = ValueSubject.create(true);

    /**
     * Picks the unit price through UnitPrice.priceFor. It can only change when the lottery type
     * has append; otherwise it stays false.
     */
    private final ValueSubject<Boolean> appendEnabled = ValueSubject.create(false);

    private static final boolean ENABLED_FLAG = true;

    private static final boolean DISABLED_FLAG = false;

    private LotteryType lotteryType;

    /**
     * Betting entries passed in. Their units are summed when there is no filter, and they are sent
     * as-is inside the DigitSchemeContent.
     */
    private ArrayWrapper<ContentEntry> contents;

    /**
     * When non-null, the header and every row show the running cost and profit columns instead of
     * the per-issue cost column.
     */
    private Range.IntegerRange prizeRange;

    /**
     * When non-null, its units replace the sum over contents, and its filter type value is sent
     * with the scheme.
     */
    private FilterInfo filterInfo;

    private ChaseSetting chaseSetting;

    /**
     * Set just before the summary subscriber writes the selected count into the issue-count input.
     * The TextWatcher then skips selectFirst for that echo instead of re-selecting the first N
     * issues and discarding a non-contiguous selection.
     */
    private boolean ignoreTextChange = false;

    /**
     * Bets per multiple. Every amount on screen is this times a multiple (or a sum of multiples)
     * times the unit price.
     */
    private int unitsPerMultiple;

    /**
     * Stays null when restoreState ends the screen early, and onViewCreated checks it. Its maximum
     * multiple length limits row input and the increase button.
     */
    private BasicData.DigitBettingConfig digitConfig;

    private ChaseAdapter adapter;

    private static final String CHASE_SETTING_KEY = "CHASE_SETTING";

    /**
     * Row whose on-screen keypad is open, or -1 when none. toggleKeyboard flips it, and bindHolder
     * uses it to re-open the keypad on whichever recycled view now shows that row.
     */
    private int focusedPosition = -1;

    /**
     * Keypad container currently shown, so that opening another row's keypad can hide it.
     */
    private View keyboardView;

    /**
     * Multiple input that keypad digits are written into.
     */
    private EditText focusedInput;

    /**
     * 创建一个Fragment的实例
     */
    public static ChaseFragment newInstance() {
        return new ChaseFragment();
    }

    /**
     * 创建及传递参数
     * 
     * @param type 彩种类型
     * @param salesData 销售数据
     * @param contents 投注子项
     * @param prizeRange 奖金范围
     * @param filterInfo 过滤信息
     * @return 参数集合
     */
    public static Bundle createArguments(LotteryType type, @Nullable SalesData salesData,
            @Nullable List<ContentEntry> contents, @Nullable Range.IntegerRange prizeRange, FilterInfo filterInfo) {
        Bundle arguments = new Bundle();
        // The lottery type is stored as its ordinal, which restoreState turns back with
        // LotteryType.values(). The contents are copied into an ArrayList so they can be stored as
        // a parcelable list.
        arguments.putInt("LOTTERY_TYPE", type.ordinal());
        arguments.putParcelable("SALES_DATA", salesData);
        arguments.putParcelableArrayList("CONTENTS", new ArrayList<>(contents));
        arguments.putParcelable(PRIZE_RANGE_KEY, prizeRange);
        arguments.putParcelable(FILTER_INFO_KEY, filterInfo);
        return arguments;
    }

    /**
     * Writes the same keys as createArguments plus the chase setting, so restoreState reads either
     * bundle with one code path and, after recreation, also recovers the selection and multiples.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putParcelable("SALES_DATA", salesDataSubject.get());
        outState.putParcelableArrayList("CONTENTS", new ArrayList<>(contents.toList()));
        outState.putParcelable(PRIZE_RANGE_KEY, prizeRange);
        outState.putParcelable(FILTER_INFO_KEY, filterInfo);
        outState.putParcelable(CHASE_SETTING_KEY, chaseSetting);
    }

    /**
     * Fills the fields only when the digit betting config list is loaded; otherwise the screen
     * finishes. On success, unitsPerMultiple and chaseSetting are ready for onViewCreated and the
     * adapter.
     */
    @Override
    protected void restoreState(Bundle savedState, Bundle arguments) {
        super.restoreState(savedState, arguments);
        if (BaseDataManager.getInstance().getData() != null
                && BaseDataManager.getInstance().getData().getBettingConfig() != null
                && BaseDataManager.getInstance().getData().getBettingConfig().getDigit() != null
                && BaseDataManager.getInstance().getData().getBettingConfig().getDigit()
                        .getLotteries() != null) {
            // A saved state takes precedence because it carries every argument key plus the chase
            // setting.
            arguments = savedState == null ? arguments : savedState;
            lotteryType = LotteryType.values()[arguments.getInt("LOTTERY_TYPE")];
            // Finds the config whose lottery type id equals this screen's type. A null result is
            // reported below and ends the screen.
            digitConfig = BaseDataManager
                    .getInstance()
                    .getData()
                    .getBettingConfig()
                    .getDigit()
                    .getLotteries()
                    .firstMatch(new Func1<BasicData.DigitBettingConfig, Boolean>() {

                        @Override
                        public Boolean call(BasicData.DigitBettingConfig config) {
                            return config.getLotteryType() == lotteryType.getId();
                        }
                    });
            if (digitConfig == null) {
                showMessage(getString(R.string.betting_error_betting_config_not_found));
                finish();
                return;
            }
            SalesData salesData = arguments.getParcelable("SALES_DATA");
            salesDataSubject.set(salesData);
            ArrayList<ContentEntry> contentsList = arguments
                    .getParcelableArrayList("CONTENTS");
            contents = ArrayWrapper.wrap(contentsList.toArray(new ContentEntry[contentsList.size()]));
            prizeRange = arguments.<Range.IntegerRange>getParcelable(PRIZE_RANGE_KEY);
            filterInfo = arguments.getParcelable(FILTER_INFO_KEY);
            // A restored setting is re-mapped onto the current on-sale issues, so multiples and
            // the selection follow issue ids. A new setting selects the first ten issues at
            // multiple 1.
            if (savedState != null) {
                chaseSetting = savedState.getParcelable(CHASE_SETTING_KEY);
                chaseSetting.updateIssues(salesDataSubject.get().getOnSaleIssues());
            } else {
                this.chaseSetting = new ChaseSetting(salesDataSubject.get().getOnSaleIssues());
                this.chaseSetting.setSelectedIndexes(createDefaultMultiples());
            }
            // The filter's units win over the entries. Without a filter, two entries with 3 and 5
            // units give 8 bets per multiple.
            int units = 0;
            if (filterInfo != null) {
                units += filterInfo.getUnits();
            } else {
                for (ContentEntry content : contents) {
                    units += content.getUnits();
                }
            }
            unitsPerMultiple = units;
        } else {
            finish();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ChaseAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_chase, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null config means restoreState already called finish, so no view wiring is done.
        if (digitConfig == null) {
            return;
        }
        // Shared event bus from the base class, carrying submit, resume and navigation events
        // between this fragment and its children.
        final PublishSubject eventSubject = getEventSubject();
        final ListView listView = (ListView) view.findViewById(R.id.betting_digit_chase_list);
        final CheckBox wonStopCheck = (CheckBox) view
                .findViewById(R.id.betting_digit_chase_won_stop);
        final CheckBox appendCheck = (CheckBox) view.findViewById(R.id.betting_digit_chase_append);
        final View appendSeparator = view
                .findViewById(R.id.betting_digit_chase_append_separator);
        final TextView summaryView = (TextView) view
                .findViewById(R.id.betting_digit_chase_summary);
        final View issueCostHeader = view.findViewById(R.id.betting_chase_list_header_issue_cost);
        final View sumCostHeader = view.findViewById(R.id.betting_chase_list_header_sum_cost);
        final View wonProfitHeader = view.findViewById(R.id.betting_chase_list_header_won_profit);
        final View clearView = view.findViewById(R.id.betting_options_clear);
        final View selfBuyView = view.findViewById(R.id.betting_self_buy);
        final EditText issueAmountInput = (EditText) view
                .findViewById(R.id.betting_digit_chase_issue_amount);
        // The self-buy button is hidden while the store review flag is on.
        if (AppEnvironment.isStoreReviewNow()) {
            selfBuyView.setVisibility(View.GONE);
        }
        wonStopCheck.setChecked(stopWhenWon.get());
        appendCheck.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);
        appendCheck.setChecked(appendEnabled.get());
        appendSeparator.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);
        // Header columns follow the same prizeRange rule as createHolder uses for rows, so the
        // columns line up.
        if (prizeRange != null) {
            issueCostHeader.setVisibility(View.GONE);
            sumCostHeader.setVisibility(View.VISIBLE);
            wonProfitHeader.setVisibility(View.VISIBLE);
        } else {
            issueCostHeader.setVisibility(View.VISIBLE);
            sumCostHeader.setVisibility(View.VISIBLE);
            wonProfitHeader.setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        // Every view-bound subscription goes into this composite. The adapter's unsubscriber
        // clears all row subscriptions when the view is destroyed.
        final CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;
        subscription.add(adapter.createUnsubscriber());
        // startWith fills the summary and count input once at once; any later setting event
        // refreshes them. For example, 8 bets per multiple and selected multiples summing to 12
        // give an amount of 96 times the unit price.
        subscription.add(chaseSetting
                .observeChanges()
                .startWith(ChaseSetting.ChaseSettingEvent.reset())
                .subscribe(new Action1<ChaseSetting.ChaseSettingEvent>() {

                    @Override
                    public void call(ChaseSetting.ChaseSettingEvent ignore) {
                        int issueCount = chaseSetting.getSelectedCount();
                        if (issueCount == 0) {
                            summaryView.setText(null);
                        } else {
                            // 有期次
                            int amount = unitsPerMultiple * chaseSetting.getTotalMultiple()
                                    * UnitPrice.priceFor(appendEnabled.get());
                            // Every run of digits in the formatted summary is wrapped in a font
                            // tag. The colour is masked with 0x00FFFFFF to drop alpha, so %06X
                            // prints exactly six hex digits.
                            String summary = getString(R.string.betting_digit_chase_summary,
                                    issueCount, amount).replaceAll(
                                    "(\\d+)",
                                    String.format(
                                            "<font color='#%1$06X'>$1</font>",
                                            (0x00FFFFFF & getActivity().getResources().getColor(
                                                    R.color.betting_digit_text_remarkable))));
                            summaryView.setText(Html.fromHtml(summary));
                        }
                        // Must be set before setText, because setText runs the TextWatcher
                        // synchronously.
                        ignoreTextChange = true;
                        issueAmountInput.setText(String.valueOf(issueCount));
                        // Puts the caret after the count.
                        issueAmountInput.setSelection(issueAmountInput.getText().toString()
                                .length());
                    }
                }));
        // Touching the count input while a row keypad is open hides it. toggleKeyboard on the
        // focused row's input sees its own position and closes. Returning false lets normal touch
        // handling continue.
        issueAmountInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (focusedPosition >= 0) {
                    toggleKeyboard(focusedInput);
                }
                return false;
            }
        });
        // Each new sales data value re-maps multiples and the selection onto the new issue list by
        // issue id; the setting then emits a reset. The list is redrawn for a changed row count.
        subscription.add(salesDataSubject.subscribe(new Action1<SalesData>() {

            @Override
            public void call(SalesData salesData) {
                chaseSetting.updateIssues(salesData.getOnSaleIssues());
                adapter.notifyDataSetChanged();
            }
        }));
        // A reset can change any row, so all rows rebind. Flipping stackFromBottom to true and
        // back leaves it false and makes the list lay itself out again.
        subscription.add(chaseSetting.observeChanges().ofType(ChaseSetting.ResetEvent.class)
                .subscribe(new Action1<ChaseSetting.ResetEvent>() {

                    @Override
                    public void call(ChaseSetting.ResetEvent event) {
                        adapter.notifyDataSetChanged();
                        if (!listView.isStackFromBottom()) {
                            listView.setStackFromBottom(true);
                        }
                        listView.setStackFromBottom(false);
                    }
                }));
        subscription.add(RxCompoundButton.checkedChanges(wonStopCheck).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean checked) {
                stopWhenWon.set(checked);
            }
        }));
        // Only lottery types with append wire this box. A change alters the unit price, so every
        // row's amounts are redrawn.
        if (lotteryType.isHaveAppend()) {
            subscription.add(RxCompoundButton.checkedChanges(appendCheck).subscribe(
                    new Action1<Boolean>() {

                        @Override
                        public void call(Boolean checked) {
                            appendEnabled.set(checked);
                            adapter.notifyDataSetChanged();
                        }
                    }));
        }
        // Clearing restores the first ten issues at multiple 1 and emits one reset.
        subscription.add(RxView.clicks(clearView).subscribe(new Action1<Void>() {

            @Override
            public void call(Void v) {
                chaseSetting.setSelectedIndexes(createDefaultMultiples());
            }
        }));
        // Builds the scheme from the selected issues in ascending order, since the indexes come
        // from a TreeSet. The first issue whose multiple is 0, typed as 0 or non-numeric, stops
        // the submit with a message naming it. firstIssueAmount stays 0 unless issue 0 is
        // selected.
        subscription.add(RxView.clicks(selfBuyView).subscribe(new Action1<Void>() {

            @Override
            public void call(Void v) {
                if (chaseSetting.getSelectedCount() < MIN_CHASE_ISSUES) {
                    showMessage(getString(R.string.betting_digit_err_chase_issue_count_min,
                            MIN_CHASE_ISSUES));
                    return;
                }
                int firstIssueAmount = 0;
                final boolean isAppend = appendEnabled.get();
                final ArrayWrapper<Integer> indexes = chaseSetting.getSelectedIndexes();
                final DigitSchemeContent.Issue[] items = new DigitSchemeContent.Issue[indexes.size()];
                int multipleSum = 0;
                for (int index = 0; index < indexes.size(); ++index) {
                    int position = indexes.get(index);
                    Issue issue = chaseSetting.getIssue(position);
                    int multiple = chaseSetting.getMultiple(position);
                    if (multiple == 0) {
                        showMessage(getString(R.string.betting_digit_err_chase_issue_multiple_invalid,
                                issue.getName()));
                        return;
                    }
                    if (position == 0) {
                        firstIssueAmount = unitsPerMultiple * multiple
                                * UnitPrice.priceFor(isAppend);
                    }
                    // This sums multiples, not bets. For example, 8 bets per multiple and
                    // multiples 1,2,3 give 8 * 6 * priceFor(isAppend).
                    multipleSum += multiple;
                    items[index] = new DigitSchemeContent.Issue(issue.getId(), multiple);
                }
                // Equals the amount shown in the summary, because multipleSum is the same as
                // chaseSetting.getTotalMultiple().
                int totalAmount = unitsPerMultiple * multipleSum * UnitPrice.priceFor(isAppend);

                DigitSchemeContent content = new DigitSchemeContent(lotteryType.getId(),
                        totalAmount, ArrayWrapper.of(items), contents, stopWhenWon.get(), isAppend,
                        filterInfo == null ? null : filterInfo.getFilterType().getValue());
                // The event carries the first issue's cost separately from the scheme's total.
                if (eventSubject != null) {
                    eventSubject.onNext(SubmitFragment.SubmitEvent.newSelfEvent(firstIssueAmount,
                            content, true));
                }
            }
        }));
        // Handles the first submit event only. If a SubmitFragment is already attached, it stops
        // listening and leaves that fragment to handle the event. Otherwise it adds one and
        // re-posts the event when that fragment resumes.
        final SerialSubscription submitSubscription = new SerialSubscription();
        subscription.add(submitSubscription);
        submitSubscription.set(eventSubject.ofType(SubmitFragment.SubmitEvent.class).subscribe(
                new Action1<SubmitFragment.SubmitEvent>() {

                    @Override
                    public void call(final SubmitFragment.SubmitEvent event) {
                        if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null) {
                            // Unsubscribing here and after the add keeps this handler from
                            // catching the re-posted event and adding a second SubmitFragment.
                            submitSubscription.unsubscribe();
                            return;
                        }
                        // Waits for the resume of the child tagged SUBMIT_TAG, because the new
                        // SubmitFragment can only receive the event after it is listening on the
                        // bus.
                        final SerialSubscription resumeSubscription = new SerialSubscription();
                        subscription.add(resumeSubscription);
                        resumeSubscription.set(eventSubject
                                .ofType(ResumeAwareFragment.ResumeEvent.class).subscribe(
                                new Action1<ResumeAwareFragment.ResumeEvent>() {

                                    @Override
                                    public void call(ResumeAwareFragment.ResumeEvent resumeEvent) {
                                        if (!SUBMIT_TAG.equals(resumeEvent.getFragment().getTag())) {
                                            return;
                                        }
                                        // The event is re-posted once; unsubscribing afterwards
                                        // keeps later resumes from resending it.
                                        eventSubject.onNext(event);
                                        resumeSubscription.unsubscribe();
                                    }
                                }));
                        getChildFragmentManager().beginTransaction()
                                .add(SubmitFragment.newInstance(), SUBMIT_TAG)
                                .commitAllowingStateLoss();
                        submitSubscription.unsubscribe();
                    }
                }));
        // 设置限制长度
        issueAmountInput.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(Integer.toString(chaseSetting.getIssueCount()).length())
        });
        // Clamps the count to between 1 and the issue total. A clamp rewrites the text, which runs
        // this watcher again with the corrected value. With 25 issues, typing 40 becomes "25", and
        // that re-entry calls selectFirst(25).
        issueAmountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = BettingUtils.parseIntSafe(s.toString());

                if (count < 1) {
                    issueAmountInput.setText("1");
                    issueAmountInput.selectAll();
                    return;
                }
                if (count > chaseSetting.getIssueCount()) {
                    issueAmountInput.setText(chaseSetting.getIssueCount() + "");
                    issueAmountInput.selectAll();
                    return;
                }
                // Real edits select the first N issues. The summary subscriber's echo is skipped,
                // and the flag is cleared so the next edit counts.
                if (true != ignoreTextChange) {
                    chaseSetting.selectFirst(count);
                }
                ignoreTextChange = false;

            }
        });
        // The submit flow's navigation choice goes back to the calling activity as the ordinal of
        // the page type, then this screen finishes.
        subscription.add(eventSubject.ofType(SubmitFragment.NavigationEvent.class).subscribe(
                new Action1<SubmitFragment.NavigationEvent>() {

                    @Override
                    public void call(SubmitFragment.NavigationEvent event) {
                        Intent intent = new Intent();
                        intent.putExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, event.getPage().ordinal());
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                }));

        // 期次信息
        IssueInfoFragment fragment = IssueInfoFragment.newInstance();
        // replace rather than add keeps a recreated view from stacking a second issue-info
        // fragment in the container.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.betting_digit_issue_info_container, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 切换虚拟键盘。
     * 
     * @param view 触发切换的View
     */
    private void toggleKeyboard(View view) {
        // The view must carry both tags set in bindHolder; without the position tag, unboxing the
        // Integer fails. The same row closes its keypad; another row opens its keypad and closes
        // the one open before.
        View wrapper = (View) view.getTag(R.id.betting_digit_contents_keyboard);
        int position = (Integer) view.getTag(R.id.betting_digit_contents_keyboard_position);
        if (focusedPosition == position) {
            focusedPosition = -1;
            keyboardView = null;
            KeyboardHelper.hideWithAnimation(getActivity(), wrapper);
        } else {
            // The previous container is kept before the field is overwritten so it can be hidden
            // after the new one shows.
            View previousView = keyboardView;
            focusedPosition = position;
            keyboardView = wrapper;
            KeyboardHelper.showWithAnimation(getActivity(), wrapper);
            if (previousView != null && previousView.getVisibility() == View.VISIBLE) {
                KeyboardHelper.hideWithAnimation(getActivity(), previousView);
            }
        }
    }

    /**
     * 任意投注输入处理。
     * 
     * @param entryStr 需要修改的号码
     * @param digit 需要追加的数字
     * @return 处理后的号码
     */
    private String appendDigit(String digit, String entryStr) {
        // An empty digit works as backspace: ("", "12") gives "1", and a one-character or empty
        // entry gives "". A non-empty digit is appended: ("3", "12") gives "123". A null entry is
        // treated as empty.
        entryStr = TextUtils.isEmpty(entryStr) ? "" : entryStr;
        return TextUtils.isEmpty(digit) ? (entryStr.length() > 1 ? entryStr.substring(0,
                entryStr.length() - 1) : "") : entryStr + digit;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops all view and row listeners before the views are torn down. The row
        // composite is cleared, not closed, so a new view can reuse the adapter.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @NonNull
    private static ArrayWrapper<Integer> createDefaultMultiples() {
        // Ten entries of 1. setSelectedIndexes reads them as multiples for issues 0 to 9.
        Integer[] multiples = new Integer[DEFAULT_ISSUE_COUNT];
        for (int index = 0; index < multiples.length; ++index) {
            multiples[index] = DEFAULT_MULTIPLE;
        }
        return ArrayWrapper.wrap(multiples);
    }

    @Override
    public LotteryType getLotteryType() {
        return lotteryType;
    }

    @Override
    public ValueSubject<SalesData> getSalesDataObservable() {
        return salesDataSubject;
    }

    /**
     * Returns null; this screen supplies no miss items.
     */
    @Override
    public ValueSubject<ArrayWrapper<MissItem>> getMissItemsObservable() {
        return null;
    }

    /**
     * ChaseSetting是单个追号设置。
     */
    private static class ChaseSetting implements Parcelable {

        /**
         * Events are emitted right after the arrays are updated, so subscribers always read
         * current sums.
         */
        private final PublishSubject<ChaseSettingEvent> changes = PublishSubject.create();

        /**
         * Issue order defines the index used by multiples, both sum arrays, the selection and the
         * list rows.
         */
        @NonNull
        private ArrayWrapper<Issue> issues;

        /**
         * One multiple per issue, kept even while the issue is unselected so that reselecting
         * restores it.
         */
        @NonNull
        private int[] multiples;

        /**
         * For a selected issue, the sum of the selected multiples up to and including it; 0 for an
         * unselected one. With multiples 2,3,4,5 and selection {0,2}, this is 2,0,6,0.
         */
        @NonNull
        private int[] accumulatedSums;

        /**
         * Matches accumulatedSums up to the last selected index. After it, it keeps adding every
         * later multiple as a preview. With multiples 2,3,4,5 and selection {0,2}, this is
         * 2,0,6,11.
         */
        @NonNull
        private int[] cumulativeSums;

        /**
         * A TreeSet, so iteration and getSelectedIndexes are ascending and the last element is the
         * highest selected index.
         */
        @NonNull
        private Set<Integer> selectedIndexSet;

        /**
         * Reads the fields in the same order writeToParcel writes them.
         */
        protected ChaseSetting(Parcel source) {
            issues = ArrayWrapper.wrap(source.createTypedArray(Issue.CREATOR));
            multiples = source.createIntArray();
            accumulatedSums = source.createIntArray();
            cumulativeSums = source.createIntArray();
            int[] indexes = source.createIntArray();
            Set<Integer> indexSet = new TreeSet<Integer>();
            for (int index : indexes) {
                indexSet.add(index);
            }
            selectedIndexSet = indexSet;
        }

        /**
         * Every issue starts at multiple 1 with zero sums and nothing selected; callers select
         * afterwards.
         */
        public ChaseSetting(@NonNull ArrayWrapper<Issue> issues) {
            this.issues = issues;
            this.multiples = new int[issues.size()];
            this.accumulatedSums = new int[issues.size()];
            this.cumulativeSums = new int[issues.size()];
            for (int index = 0, count = issues.size(); index < count; ++index) {
                multiples[index] = DEFAULT_MULTIPLE;
                accumulatedSums[index] = 0;
                cumulativeSums[index] = 0;
            }
            this.selectedIndexSet = new TreeSet<Integer>();
        }

        /**
         * 监听设置修改。
         * 
         * @return 修改监听
         */
        public Observable<ChaseSettingEvent> observeChanges() {
            return changes.asObservable();
        }

        /**
         * 期次总数。
         * 
         * @return 期次总数
         */
        public int getIssueCount() {
            return issues.size();
        }

        /**
         * 选中期次数量
         * 
         * @return 选中数量
         */
        public int getSelectedCount() {
            return selectedIndexSet.size();
        }

        /**
         * 获取选中期次序号
         * 
         * @return 选中位置集合
         */
        @NonNull
        public ArrayWrapper<Integer> getSelectedIndexes() {
            // Returns an ascending snapshot of the selection.
            return ArrayWrapper.wrap(selectedIndexSet.toArray(new Integer[selectedIndexSet.size()]));
        }

        /**
         * 选中期次的倍数之和。
         * 
         * @return 倍数之和
         */
        public int getTotalMultiple() {
            // Sums only the selected multiples; selection {0,2} with multiples 2,3,4 gives 6.
            int total =  0;
            for (int index : selectedIndexSet) {
                total += multiples[index];
            }
            return total;
        }

        /**
         * 获取指定的期次。
         * 
         * @param index 序号
         * @return 期次
         */
        public Issue getIssue(int index) {
            // Returns null for an index outside the issue list.
            return index < 0 || index >= issues.size() ? null : issues.get(index);
        }

        /**
         * 获取指定期次的倍数，即使该期不参与追号。
         * 
         * @param index 期次序号
         * @return 倍数
         */
        public int getMultiple(int index) {
            // Returns 0 for an index out of range.
            return index < 0 || index >= multiples.length ? 0 : multiples[index];
        }

        /**
         * 获取截止到选中期即使该期不参与追号为止的累计投入倍数。
         * 
         * @param index 期次序号
         * @return 累计投入倍数
         */
        public int getSum(int index) {
            // Returns the selected-only running sum, which is 0 for unselected or out-of-range
            // issues.
            return index < 0 || index >= accumulatedSums.length ? 0 : accumulatedSums[index];
        }

        /**
         * 选择状态。
         * 
         * @param index 期数序号
         * @return 选中状态
         */
        public boolean isSelected(int index) {
            return selectedIndexSet.contains(index);
        }

        /**
         * 获取包括所有期即使未选中期次的累计投入倍数。
         * 
         * @param index 期次序号
         * @return 累计投入倍数
         */
        public int getAccumulatedSum(int index) {
            // Returns the preview running sum, which also counts issues after the last selected
            // one.
            return index < 0 || index >= cumulativeSums.length ? 0 : cumulativeSums[index];
        }

        /**
         * 设定倍数
         * 
         * @param index 序号
         * @param multiple 倍数
         */
        public void setMultiple(int index, int multiple) {
            // A negative, out-of-range or unchanged multiple is ignored without an event. Because
            // of this, a row writing back its own value does not loop.
            if (index < 0 || index >= multiples.length || multiple < 0
                    || multiples[index] == multiple) {
                return;
            }

            multiples[index] = multiple;
            // Sums are recomputed before the event so that row subscribers show the new totals.
            recalculate();
            changes.onNext(ChaseSettingEvent.multipleChanged(index));
        }

        /**
         * 设置选中状态。
         * 
         * @param index 序号
         * @param selected 是否选中
         */
        public void setSelected(int index, boolean selected) {
            // Asking for the current state, or an index out of range, does nothing and emits
            // nothing.
            if (index < 0 || index >= issues.size() || selectedIndexSet.contains(index) == selected) {
                return;
            }

            if (selected) {
                selectedIndexSet.add(index);
            } else {
                selectedIndexSet.remove(index);
            }
            recalculate();
            changes.onNext(ChaseSettingEvent.selected(index));
        }

        /**
         * 初始化选中期次。
         * 
         * @param initialMultiples 从第一期开始依次选中的各期倍数
         */
        public void setSelectedIndexes(@NonNull ArrayWrapper<Integer> initialMultiples) {
            // Despite the method name, the argument holds multiples, not indexes. Element i
            // becomes the multiple of issue i, and issue i is selected. Only the first min(issue
            // count, argument size) issues are touched this way; the rest get multiple 1 and zero
            // sums. For example, [1,1,1] on five issues gives multiples 1,1,1,1,1, both sum arrays
            // 1,2,3,0,0, and selection {0,1,2}. A single reset event is sent rather than per-row
            // events.
            selectedIndexSet.clear();
            int fromStart = 0;
            for (int index = 0; index < multiples.length; ++index) {
                if (index < initialMultiples.size()) {
                    int multiple = initialMultiples.get(index);
                    fromStart += multiple;
                    multiples[index] = multiple;
                    accumulatedSums[index] = fromStart;
                    cumulativeSums[index] = fromStart;
                    selectedIndexSet.add(index);
                } else {
                    multiples[index] = DEFAULT_MULTIPLE;
                    accumulatedSums[index] = 0;
                    cumulativeSums[index] = 0;
                }
            }
            changes.onNext(ChaseSettingEvent.reset());
        }

        /**
         * 更新期数。
         * 
         * @param issues 期数
         */
        public void updateIssues(@NonNull ArrayWrapper<Issue> issues) {
            // Re-maps the state onto a new issue list by issue id. For example, old issues A,B,C
            // with multiples 2,3,1 and A,B selected, given new issues B,C,D, yield multiples
            // 3,1,1, selection {0}, accumulatedSums 3,0,0 and cumulativeSums 3,4,5.
            SparseIntArray multipleIndexes = new SparseIntArray(multiples.length);

            for (int index = 0, count = this.issues.size(); index < count; ++index) {
                // Here multiples is still the field of the old list, because the local array of
                // the same name is declared further down.
                multipleIndexes.put(this.issues.get(index).getId(), multiples[index]);
            }

            Set<Integer> selectedIssues = new HashSet<Integer>();
            for (int index : selectedIndexSet) {
                selectedIssues.add(this.issues.get(index).getId());
            }

            Set<Integer> selectedIndexes = new TreeSet<Integer>();
            int[] multiples = new int[issues.size()];
            int[] accumulatedSums = new int[issues.size()];
            int sum = 0;
            for (int index = 0, count = issues.size(); index < count; ++index) {
                Integer id = issues.get(index).getId();
                // Ids missing from the old list get DEFAULT_MULTIPLE and stay unselected.
                int multiple = multipleIndexes.get(id, DEFAULT_MULTIPLE);
                multiples[index] = multiple;
                if (selectedIssues.contains(id)) {
                    selectedIndexes.add(index);
                    accumulatedSums[index] = sum += multiple;
                } else {
                    accumulatedSums[index] = 0;
                }
            }
            this.issues = issues;
            this.multiples = multiples;
            this.accumulatedSums = accumulatedSums;
            this.selectedIndexSet = selectedIndexes;

            // Copies the selected running sums, then extends the preview from just after the last
            // selected index. With nothing selected, it starts at 0 and the whole array becomes a
            // plain running sum.
            this.cumulativeSums = this.accumulatedSums.clone();
            int start = getSelectedCount() == 0 ? 0
                    : getSelectedIndexes().get(getSelectedCount() - 1) + 1;
            for (int index = start, count = issues.size(); index < count; ++index) {
                this.cumulativeSums[index] = (index > 0 ? cumulativeSums[index - 1] : 0)
                        + multiples[index];
            }
            // One reset event lets the fragment redraw the whole list after the row count may have
            // changed.
            changes.onNext(ChaseSettingEvent.reset());
        }

        private void recalculate() {
            // Recomputes both arrays in one pass. The preview branch reads cumulativeSums[index -
            // 1], written earlier in the same loop. With no selection, lastSelectedIndex is -1 and
            // every row gets the preview sum.
            int lastSelectedIndex = getSelectedCount() == 0 ? -1
                    : getSelectedIndexes().get(getSelectedCount() - 1);
            int fromStart = 0;
            for (int index = 0; index < multiples.length; ++index) {
                if (selectedIndexSet.contains(index)) {
                    fromStart += multiples[index];
                    accumulatedSums[index] = fromStart;
                } else {
                    accumulatedSums[index] = 0;
                }
                if (index > lastSelectedIndex) {
                    cumulativeSums[index] = (index > 0 ? cumulativeSums[index - 1] : 0)
                            + multiples[index];
                } else {
                    cumulativeSums[index] = accumulatedSums[index];
                }
            }
        }

        /**
         * 选中前 N 期。
         * 
         * @param count N 的大小
         */
        public void selectFirst(int count) {
            // The count is clamped to the issue total; zero or a negative count leaves nothing
            // selected.
            selectedIndexSet.clear();
            if (count > issues.size()) {
                count = issues.size();
            }
            for (int index = 0; index < count; ++index) {
                this.selectedIndexSet.add(index);
            }
            recalculate();
            // A reset rather than per-row events, since any number of rows may have changed.
            changes.onNext(ChaseSettingEvent.reset());
        }

        public static final Parcelable.Creator<ChaseSetting> CREATOR = new Parcelable.Creator<ChaseSetting>() {

            @Override
            public ChaseSetting createFromParcel(Parcel source) {
                return new ChaseSetting(source);
            }

            @Override
            public ChaseSetting[] newArray(int size) {
                return new ChaseSetting[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the Parcel constructor. The selection is written as an
            // int array because the reader uses createIntArray.
            dest.writeTypedArray(issues.toArray(), flags);
            dest.writeIntArray(multiples);
            dest.writeIntArray(accumulatedSums);
            dest.writeIntArray(cumulativeSums);
            // 以int数组写出，与读取时的createIntArray对应
            int[] selectedIndexes = new int[selectedIndexSet.size()];
            int position = 0;
            for (int index : selectedIndexSet) {
                selectedIndexes[position++] = index;
            }
            dest.writeIntArray(selectedIndexes);
        }

        /**
         * ChaseSetting事件。
         */
        public static abstract class ChaseSettingEvent {

            /**
             * The private constructor limits subclasses to the ones nested in this class.
             */
            private ChaseSettingEvent() {
            }

            /**
             * 重置事件。
             * 
             * @return 重置事件
             */
            public static ChaseSettingEvent reset() {
                // Shared instance, returned for every reset.
                return ResetEvent.INSTANCE;
            }

            /**
             * 修改选中状态事件。
             * 
             * @param index 序号
             * @return 修改选中状态事件
             */
            public static ChaseSettingEvent selected(int index) {
                return new SelectionChangedEvent(index);
            }

            /**
             * 修改倍数事件。
             * 
             * @param index 序号
             * @return 修改倍数事件
             */
            public static ChaseSettingEvent multipleChanged(int index) {
                return new MultipleChangedEvent(index);
            }
        }

        /**
         * 重置事件。
         */
        public static class ResetEvent extends ChaseSettingEvent {

            private static final ResetEvent INSTANCE = new ResetEvent();

            public ResetEvent() {
                super();
            }
        }

        /**
         * 修改选中状态事件。
         */
        public static class SelectionChangedEvent extends ChaseSettingEvent {

            /**
             * Row index the event concerns; each row compares it with its own position.
             */
            private final int issueIndex;

            private SelectionChangedEvent(int index) {
                super();
                issueIndex = index;
            }

            public int getIssueIndex() {
                return issueIndex;
            }
        }

        /**
         * 修改倍数事件。
         */
        public static class MultipleChangedEvent extends ChaseSettingEvent {

            private final int issueIndex;

            private MultipleChangedEvent(int index) {
                super();
                issueIndex = index;
            }

            public int getIssueIndex() {
                return issueIndex;
            }
        }
    }

    /**
     * 盛放List Item 的容器
     */
    private static class ItemHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        /**
         * Holds the row's current listeners. Each bind sets a new composite into it, which
         * unsubscribes the listeners for the position the view showed before.
         */
        final SerialSubscription subscription;

        final CheckedTextView issueCheck;

        final View decreaseButton;

        final View increaseButton;

        final EditText multipleInput;

        final TextView issueAmountView;

        final TextView sumAmountView;

        final TextView wonProfitView;

        final LinearLayout keyboardContainer;

        private ItemHolder(View view, CheckedTextView issueCheck, View decreaseButton,
                View increaseButton, EditText multipleInput, TextView issueAmountView,
                TextView sumAmountView, TextView wonProfitView, LinearLayout keyboardContainer) {
            super(view);
            this.subscription = new SerialSubscription();
            this.issueCheck = issueCheck;
            this.decreaseButton = decreaseButton;
            this.increaseButton = increaseButton;
            this.multipleInput = multipleInput;
            this.issueAmountView = issueAmountView;
            this.sumAmountView = sumAmountView;
            this.wonProfitView = wonProfitView;
            this.keyboardContainer = keyboardContainer;
            tagHolder(issueCheck);
            tagHolder(decreaseButton);
            tagHolder(increaseButton);
            tagHolder(multipleInput);
        }
    }

    /**
     * ChaseFragment的ListView的Adapter。
     */
    private class ChaseAdapter extends BaseAdapter {

        /**
         * Collects each row's serial subscription so that createUnsubscriber can drop them all
         * when the fragment's view is destroyed.
         */
        @NonNull
        private final CompositeSubscription subscriptions = new CompositeSubscription();

        /**
         * One filter array, shared by every row, limiting the multiple to the config's maximum
         * digit count. It reads digitConfig when the adapter is built.
         */
        @NonNull
        private final InputFilter[] inputFilters = new InputFilter[] {
            new InputFilter.LengthFilter(digitConfig.getMultipleLengthMax())
        };

        /**
         * The returned subscription only clears the row subscriptions. The composite itself stays
         * usable for the next view.
         */
        public Subscription createUnsubscriber() {
            return Subscriptions.create(new Action0() {

                @Override
                public void call() {
                    subscriptions.clear();
                }
            });
        }

        @Override
        public int getCount() {
            // One row per on-sale issue, selected or not.
            return chaseSetting.getIssueCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder = null;
            if (convertView == null) {
                holder = createHolder(parent);
                this.subscriptions.add(holder.subscription);
            } else {
                holder = (ItemHolder) ViewHolderAdapter.SimpleViewHolder.getHolder(convertView);
                this.subscriptions.add(holder.subscription);
            }
            bindHolder(holder, position);
            return holder.view;
        }

        /**
         * 创建ListView 条目的Holder。
         * 
         * @param parent 所在的父容器
         * @return 条目Holder
         */
        protected ItemHolder createHolder(ViewGroup parent) {
            // Called only for new views. The keypad is built once per row view: its digits go into
            // focusedInput, and its close action toggles this row's input.
            View convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.betting_digit_chase_list_item, parent, false);
            CheckedTextView issueCheck = (CheckedTextView) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_issue);
            final View decreaseButton = convertView
                    .findViewById(R.id.betting_digit_chase_list_item_decrease);
            final View increaseButton = convertView
                    .findViewById(R.id.betting_digit_chase_list_item_increase);
            final EditText multipleInput = (EditText) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_multiple);
            final TextView issueAmountView = (TextView) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_issue_amount);
            final TextView sumAmountView = (TextView) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_sum_amount);
            final TextView wonProfitView = (TextView) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_won_profit);
            final LinearLayout keyboardContainer = ((LinearLayout) convertView
                    .findViewById(R.id.betting_digit_chase_list_item_keyboard_container));
            keyboardContainer.addView(KeyboardHelper.createKeyboard(getActivity(),
                    new Action1<String>() {

                        @Override
                        public void call(String n) {
                            // The changed text reaches setMultiple through the row's textChanges
                            // subscription.
                            focusedInput.setText(appendDigit(n, focusedInput.getText().toString()));
                        }
                    }, new Action0() {

                        @Override
                        public void call() {
                            toggleKeyboard(multipleInput);
                        }
                    }));
            // Column visibility follows the same prizeRange rule as the header.
            multipleInput.setFilters(inputFilters);
            if (prizeRange != null) {
                issueAmountView.setVisibility(View.GONE);
                sumAmountView.setVisibility(View.VISIBLE);
                wonProfitView.setVisibility(View.VISIBLE);
            } else {
                issueAmountView.setVisibility(View.VISIBLE);
                sumAmountView.setVisibility(View.VISIBLE);
                wonProfitView.setVisibility(View.GONE);
            }
            return new ItemHolder(convertView, issueCheck, decreaseButton, increaseButton,
                    multipleInput, issueAmountView, sumAmountView, wonProfitView, keyboardContainer);
        }

        /**
         * 绑定List Item 的Holder。
         * 
         * @param holder Holder对象
         * @param position 所在单位的位置
         */
        protected void bindHolder(@NonNull final ItemHolder holder, final int position) {
            // Replacing the holder's composite drops the listeners left from the previous bind of
            // this view.
            final CompositeSubscription subscription = new CompositeSubscription();
            holder.subscription.set(subscription);
            // refreshState
            final Action0 refreshState = new Action0() {

                @Override
                public void call() {
                    boolean enabled = chaseSetting.isSelected(position);
                    holder.issueCheck.setChecked(enabled);
                    holder.multipleInput.setEnabled(enabled);
                    holder.decreaseButton.setEnabled(enabled);
                    holder.increaseButton.setEnabled(enabled);
                    holder.issueAmountView.setTextColor(ContextCompat.getColor(getActivity(),
                            enabled ? R.color.core_text_primary : R.color.core_text_tertiary));
                    holder.sumAmountView.setTextColor(ContextCompat.getColor(getActivity(),
                            enabled ? R.color.core_text_primary : R.color.core_text_tertiary));
                    // The profit column is only toggled when it is in use. INVISIBLE keeps its
                    // space so the other columns stay aligned.
                    if (holder.wonProfitView.getVisibility() != View.GONE) {
                        holder.wonProfitView.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            };
            // Turned off while this row's own typing pushes a value into the setting. The
            // resulting event then does not rewrite the input, so typing "07" stays "07" instead
            // of becoming "7".
            final AtomicBoolean textUpdateEnabled = new AtomicBoolean(true);
            // refreshMultiple
            final Action0 refreshMultiple = new Action0() {

                @Override
                public void call() {
                    if (textUpdateEnabled.get() != true) {
                        return;
                    }
                    holder.multipleInput.setText(String.valueOf(chaseSetting.getMultiple(position)));
                }
            };
            // refreshAmounts
            final Action0 refreshAmounts = new Action0() {

                @Override
                public void call() {
                    // getSum is the selected-only running total, so it is 0 for an unselected row.
                    int multiple = chaseSetting.getMultiple(position);
                    int sum = chaseSetting.getSum(position);
                    int unitPrice = UnitPrice.priceFor(appendEnabled.get());
                    // A zero multiple or zero running sum means the row is unselected, or its
                    // multiple was typed as 0. Rows up to the last selected index show blank
                    // amounts. Rows after it show a preview based on the cumulative total. For
                    // example, with 8 bets per multiple, unit price 1 and cumulative 7, the sum
                    // column shows 56.
                    if (multiple == 0 || sum == 0) {
                        // The highest selected index; -1 when nothing is selected, so every row
                        // shows a preview.
                        Integer lastIndex = chaseSetting.getSelectedCount() == 0 ? -1
                                : chaseSetting.getSelectedIndexes().get(
                                chaseSetting.getSelectedCount() - 1);
                        if (position <= lastIndex) {
                            // 最后一个有效项之前，不显示期次花费
                            holder.issueAmountView.setText(null);
                            holder.sumAmountView.setText(null);
                        } else {
                            // 最后一个有效项之后，进行计算
                            int issueAmount = unitsPerMultiple * unitPrice * multiple;
                            int sumAmount = unitsPerMultiple * unitPrice
                                    * chaseSetting.getAccumulatedSum(position);
                            holder.issueAmountView.setText(String.valueOf(issueAmount));
                            holder.sumAmountView.setText(String.valueOf(sumAmount));
                        }
                        holder.wonProfitView.setText(null);
                    } else {
                        // 有效期次，计算期次花费
                        int issueAmount = unitsPerMultiple * unitPrice * multiple;
                        // For example, 8 bets per multiple and a running sum of 5 give a running
                        // cost of 40 times the unit price.
                        int sumAmount = unitsPerMultiple * unitPrice * sum;
                        holder.issueAmountView.setText(String.valueOf(issueAmount));
                        holder.sumAmountView.setText(String.valueOf(sumAmount));
                        if (prizeRange == null) {
                            holder.wonProfitView.setText(null);
                        } else if (prizeRange.getMin().equals(prizeRange.getMax())) {
                            // Profit is the prize times this issue's multiple, less the running
                            // cost. A prize of 100, multiple 2 and running cost 40 give 160.
                            int profit = prizeRange.getMax() * multiple - sumAmount;
                            int profitRate = profit * 100 / sumAmount;
                            holder.wonProfitView.setText(String.valueOf(profit));
                        } else {
                            // A prize range shows the lowest and highest profit. Html.fromHtml
                            // turns the newlines into spaces, so both values sit on one line
                            // around the small separator.
                            int minProfit = prizeRange.getMin() * multiple - sumAmount;
                            int maxProfit = prizeRange.getMax() * multiple - sumAmount;
                            int minProfitRate = minProfit * 100 / sumAmount;
                            int maxProfitRate = maxProfit * 100 / sumAmount;
                            holder.wonProfitView.setText(Html.fromHtml(String.format(
                                    "%1$d\n<small>至</small>\n%2$d", minProfit,
                                    maxProfit)));
                        }
                    }
                }
            };

            // Fill the row once from current state before subscribing, because the setting only
            // emits on later changes.
            holder.issueCheck.setText(chaseSetting.getIssue(position).getShortName());
            refreshState.call();
            refreshMultiple.call();
            refreshAmounts.call();
            // A selection change in any row shifts the running sums, so amounts always refresh.
            // The check state only changes for the row itself.
            subscription.add(chaseSetting.observeChanges()
                    .ofType(ChaseSetting.SelectionChangedEvent.class)
                    .subscribe(new Action1<ChaseSetting.SelectionChangedEvent>() {

                        @Override
                        public void call(ChaseSetting.SelectionChangedEvent event) {
                            if (event.getIssueIndex() == position) {
                                refreshState.call();
                                refreshAmounts.call();
                            } else {
                                // 其他条目修改选择状态的情况下，需要刷新本条目的
                                // 累计投入
                                refreshAmounts.call();
                            }
                        }
                    }));
            // A multiple change only affects running sums at or after its index. Rows before it
            // ignore it: a change on row 3 leaves row 1 alone but refreshes rows 3 onwards.
            subscription.add(chaseSetting.observeChanges()
                    .ofType(ChaseSetting.MultipleChangedEvent.class)
                    .subscribe(new Action1<ChaseSetting.MultipleChangedEvent>() {

                        @Override
                        public void call(ChaseSetting.MultipleChangedEvent event) {
                            if (event.getIssueIndex() > position) {
                                return;
                            }
                            if (event.getIssueIndex() == position) {
                                refreshMultiple.call();
                                refreshAmounts.call();
                            } else {
                                refreshAmounts.call();
                            }
                        }
                    }));
            // Toggles this issue's selection, refusing to uncheck while two or fewer are selected.
            // If this row's keypad is open, it is hidden directly and the focus is cleared.
            subscription.add(RxView.clicks(holder.issueCheck).subscribe(
                    new Action1<Void>() {

                        @Override
                        public void call(Void v) {
                            boolean checked = !chaseSetting.isSelected(position);
                            if (!checked && chaseSetting.getSelectedCount() <= MIN_CHASE_ISSUES) {
                                showMessage(getString(
                                        R.string.betting_digit_err_chase_issue_count_min,
                                        MIN_CHASE_ISSUES));
                                return;
                            }
                            chaseSetting.setSelected(position, checked);
                            if (position == focusedPosition) {
                                focusedPosition = -1;
                                keyboardView.setVisibility(View.GONE);
                                keyboardView = null;
                            }
                        }
                    }));
            // Stops at DEFAULT_MULTIPLE. A typed 0 also stays, since 0 is below the floor.
            subscription.add(RxView.clicks(holder.decreaseButton).subscribe(
                    new Action1<Void>() {

                        @Override
                        public void call(Void v) {
                            int multiple = chaseSetting.getMultiple(position);
                            if (multiple <= DEFAULT_MULTIPLE) {
                                return;
                            }
                            chaseSetting.setMultiple(position, multiple - 1);
                        }
                    }));
            // Rejects a value with more digits than the config allows. With a maximum of 3,
            // pressing on 999 does nothing.
            subscription.add(RxView.clicks(holder.increaseButton).subscribe(
                    new Action1<Void>() {

                        @Override
                        public void call(Void v) {
                            int multiple = chaseSetting.getMultiple(position) + 1;
                            if (String.valueOf(multiple).length() > digitConfig
                                    .getMultipleLengthMax()) {
                                return;
                            }
                            chaseSetting.setMultiple(position, multiple);
                        }
                    }));
            // RxBinding emits the current text on subscribe. That is the value refreshMultiple
            // just wrote, so setMultiple ignores it as unchanged. Empty or non-digit text becomes
            // 0, which blanks the row amounts and blocks self-buy.
            subscription.add(RxTextView.textChanges(holder.multipleInput).subscribe(
                    new Action1<CharSequence>() {

                        @Override
                        public void call(CharSequence text) {
                            textUpdateEnabled.set(false);
                            int multiple = text.toString().matches("\\d+") ? Integer.parseInt(text
                                    .toString()) : 0;
                            chaseSetting.setMultiple(position, multiple);
                            textUpdateEnabled.set(true);
                        }
                    }));
            // 保存键盘
            holder.multipleInput.setTag(R.id.betting_digit_contents_keyboard_position,
                    Integer.valueOf(position));
            holder.multipleInput.setTag(R.id.betting_digit_contents_keyboard,
                    holder.keyboardContainer);
            // Recycled views hide the keypad unless they now show the focused row. In that case
            // keyboardView and focusedInput are pointed at this view, since the old view may now
            // show another row.
            if (position != focusedPosition) {
                KeyboardHelper.hideWithAnimation(getActivity(), holder.keyboardContainer);
                holder.keyboardContainer.setVisibility(View.GONE);
            } else {
                keyboardView = holder.keyboardContainer;
                focusedInput = holder.multipleInput;
                KeyboardHelper.showWithAnimation(getActivity(), holder.keyboardContainer);
            }
            // A click sends keypad input to this row and toggles its keypad.
            subscription.add(RxView.clicks(holder.multipleInput).subscribe(
                    new Action1<Void>() {

                        @Override
                        public void call(Void v) {
                            focusedInput = holder.multipleInput;
                            toggleKeyboard(holder.multipleInput);
                        }
                    }));

        }

    }
}
