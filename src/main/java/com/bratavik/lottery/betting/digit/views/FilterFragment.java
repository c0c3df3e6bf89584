/*
 * Shows one digit-lottery bet entry with a list of filter options, lets the user pick a filter, a
 * multiple and (where the lottery has it) append, and turns that choice into a DigitSchemeContent
 * posted on the shared event subject. restoreState reads the lottery type, sales data, entry and
 * filter list from saved state or the arguments, and finishes the page when config or filters are
 * missing. onViewCreated repeats that check and stops early, so it must run after restoreState.
 * The selected-index, multiple and append ValueSubjects hold the shared state, and each change
 * reruns one summary action. Every subscription made there goes into one CompositeSubscription,
 * which onDestroyView releases.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.utils.BettingUtils;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.DigitCaches.UnitPrice;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.defines.BuyType;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.views.ResumeAwareFragment;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter.SimpleViewHolder;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Serves the BettingDataSource getters near the end of the class straight from its own fields.
 */
public class FilterFragment extends BaseLotteryFragment implements BettingDataSource {

    /**
     * Tag under which the SubmitFragment child is added. The submit handler looks it up to avoid
     * adding a second one, and resume events are matched against it.
     */
    public static final String SUBMIT_TAG = "FilterFragment.SUBMIT";

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    /**
     * The keys here must match those read in restoreState and written in onSaveInstanceState. The
     * lottery type travels as its enum ordinal, so reading it back with values()[ordinal] relies
     * on the enum order being the same at both ends.
     */
    public static Bundle createArguments(LotteryType type, @Nullable SalesData salesData, @Nullable ContentEntry contentEntry, ArrayList<FilterInfo> filterInfos) {
        Bundle arguments = new Bundle();

        arguments.putInt("LOTTERY_TYPE", type.ordinal());
        arguments.putParcelable("SALES_DATA", salesData);
        arguments.putParcelable("CONTENTS", contentEntry);
        arguments.putParcelableArrayList(KEY_FILTER_DETAILS, filterInfos);

        return arguments;
    }

    public static final int REQUEST_CODE_SUBMIT = 201;

    private static final String KEY_FILTER_DETAILS = "FILTER_DETAILS";

    protected static final int DEFAULT_MULTIPLE = 1;

    private static final boolean LOG_ENABLED = false;

    private static final String TAG_PREFIX = "FilterFragment.";


    /**
     * Supplies the minimum scheme cost checked for share buys in submitBet.
     */
    protected BasicData.ShareBettingConfig shareBettingConfig;
    private LotteryType lotteryType;
    private ContentEntry contentEntry;
    /**
     * Holds at least one filter once restoreState has passed, and selectedIndexSubject always
     * indexes into it.
     */
    private ArrayWrapper<FilterInfo> filterInfos;

    private Subscription subscription = Subscriptions.empty();
    private BasicData.DigitBettingConfig digitBettingConfig;
    private FilterAdapter adapter;

    /**
     * May hold null when no sales data was passed; submitBet checks for that before building a
     * scheme.
     */
    private final ValueSubject<SalesData> salesDataSubject = ValueSubject.create();
    private final ValueSubject<Boolean> appendSubject = ValueSubject.create(false);
    /**
     * Starts at 1 and afterwards only receives non-zero values parsed from the multiple field.
     */
    protected ValueSubject<Integer> multipleSubject = ValueSubject.create(1);
    /**
     * Starts at 0, so the first filter is selected until the user taps another row.
     */
    private ValueSubject<Integer> selectedIndexSubject = ValueSubject.create(0);


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same keys as createArguments, so restoreState can read either bundle the same
        // way. The filter list is written as a fresh ArrayList built from the wrapper.
        outState.putInt("LOTTERY_TYPE", lotteryType.ordinal());
        outState.putParcelable("SALES_DATA", salesDataSubject.get());
        outState.putParcelable("CONTENTS", contentEntry);
        outState.putParcelableArrayList(KEY_FILTER_DETAILS, new ArrayList<>(filterInfos.toList()));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // Each step of the config chain is checked in turn, so a missing link finishes the page
        // instead of throwing further down.
        if (BaseDataManager.getInstance().getData() == null || BaseDataManager.getInstance().getData().getBettingConfig() == null || BaseDataManager.getInstance().getData().getBettingConfig().getDigit() == null || BaseDataManager.getInstance().getData().getBettingConfig().getDigit().getLotteries() == null) {
            finish();
            return;
        }

        shareBettingConfig = BaseDataManager.getInstance().getData().getBettingConfig().getShare();
        if (shareBettingConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // Saved state wins over the arguments, so values changed after creation, such as sales
        // data, survive recreation.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : arguments;

        lotteryType = LotteryType.values()[bundle.getInt("LOTTERY_TYPE")];

        // Picks the first digit config whose lottery id equals this lottery's id. If no config
        // matches, the result is null and the check below finishes the page.
        digitBettingConfig = BaseDataManager.getInstance().getData().getBettingConfig().getDigit().getLotteries().firstMatch(
                new Func1<BasicData.DigitBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.DigitBettingConfig config) {
                        return config.getLotteryType() == lotteryType.getId();
                    }
                });

        if (digitBettingConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        SalesData salesData = bundle.getParcelable("SALES_DATA");
        salesDataSubject.set(salesData);

        contentEntry = bundle.getParcelable("CONTENTS");

        ArrayList<FilterInfo> filterDetailsList = bundle.getParcelableArrayList(KEY_FILTER_DETAILS);

        // A null or empty list leaves filterInfos as it was, which is null on a first start, so
        // the next check finishes the page.
        if (filterDetailsList != null && filterDetailsList.size() > 0) {
            filterInfos = ArrayWrapper.wrap(filterDetailsList.toArray(new FilterInfo[filterDetailsList.size()]));
        }

        if (ArrayWrapper.isNullOrEmpty(filterInfos)) {
            showMessage("过滤详情不能为空");
            finish();
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it already exists when onViewCreated attaches it. Its row count comes
        // from filterInfos, which restoreState fills.
        adapter = new FilterAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_filter, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Matches the failure paths of restoreState. When it bailed out, no views are bound and no
        // subscriptions are made.
        if (digitBettingConfig == null || ArrayWrapper.isNullOrEmpty(filterInfos)) {
            return;
        }

        // The same subject is used both to post submit events and to receive navigation, submit
        // and resume events.
        final PublishSubject<BusEvent> eventSubject = getEventSubject();


        final TextView contentsView = (TextView) view.findViewById(R.id.betting_digit_contents);
        final TextView contentsSummaryView = (TextView) view.findViewById(R.id.betting_digit_contents_summary);
        final ListView filterListView = (ListView) view.findViewById(R.id.betting_digit_filter_list);

        final EditText multipleEdit = (EditText) view.findViewById(R.id.betting_edit_text_multiple);
        final TextView filterSummaryView = (TextView) view.findViewById(R.id.betting_digit_filter_summary);
        final View appendContainer = view.findViewById(R.id.betting_digit_filter_append_container);
        final CheckBox appendCheck = (CheckBox) view.findViewById(R.id.betting_digit_filter_append);
        final View chaseView = view.findViewById(R.id.betting_digit_options_chase);
        final View selfBuyView = view.findViewById(R.id.betting_self_buy);


        // While this returns true, the chase and self-buy buttons are hidden, so their click
        // subscriptions below never fire.
        if(AppEnvironment.isStoreReviewNow()){
            chaseView.setVisibility(View.GONE);
            selfBuyView.setVisibility(View.GONE);
        }

        contentsView.setText(DigitTextHelper.buildSummaryText(getActivity(), lotteryType, contentEntry));

        int totalUnits = contentEntry.getUnits();

        // Shows the entry's units and their cost without append: 10 units at a unit price of 2
        // shows 10 and 20.
        contentsSummaryView.setText(getString(R.string.betting_digit_content_entry_summary_2, totalUnits, totalUnits * UnitPrice.priceFor(false)));

        filterListView.setAdapter(adapter);

        // Caps the number of characters from config. For example, a maximum of 3 allows multiples
        // up to 999.
        multipleEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(digitBettingConfig.getMultipleLengthMax())});

        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int multiple = BettingUtils.parseIntSafe(s.toString());
                // An empty or zero multiple falls back to 1
                if (multiple == 0) {
                    // Setting "1" fires afterTextChanged again, which parses 1 and stores it.
                    // selectAll lets the next keystroke replace the 1.
                    multipleEdit.setText("1");
                    multipleEdit.selectAll();
                    return;
                }
                multipleSubject.set(multiple);
            }
        });


        // Without append, the checkbox and its subscriptions are never set up, so appendSubject
        // stays false and costs use priceFor(false).
        appendContainer.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);
        appendCheck.setVisibility(lotteryType.isHaveAppend() ? View.VISIBLE : View.GONE);

        if (lotteryType.isHaveAppend()) {
            // Sets the checkbox from the subject, which lives on the fragment, so a view rebuilt
            // on the same fragment keeps the append choice.
            appendCheck.setChecked(appendSubject.get());
        }

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        // Stored in the field so onDestroyView can release every subscription made below in one
        // call.
        subscription = compositeSubscription;

        // Recomputes the bottom summary as units × unit price for the append state × multiple.
        // Example: 5 units, a unit price of 2 and multiple 3 give 30. It reruns on selection,
        // multiple and append changes.
        final Action0 action = new Action0() {
            @Override
            public void call() {
                // Reads the current value of all three subjects each time, so it does not matter
                // which of them triggered the rerun.
                FilterInfo filterInfo = filterInfos.get(selectedIndexSubject.get());
                String summary = getString(R.string.betting_digit_summary1,
                        filterInfo.getUnits(),
                        filterInfo.getUnits() * UnitPrice.priceFor(appendSubject.get()) * multipleSubject.get());
                // Highlight every number in the summary with the remarkable text color
                filterSummaryView.setText(Html.fromHtml(summary.replaceAll("(\\d+)", String.format("<font color='#%1$06X'>$1</font>", 0xFFFFFF & getActivity().getResources().getColor(R.color.betting_digit_text_remarkable)))));
            }
        };

        // Draws the summary at once rather than waiting for a subject to change.
        action.call();
        if (lotteryType.isHaveAppend()) {
            // Checkbox changes go into appendSubject. Its own subscription below then reruns the
            // summary, so cost always follows the stored value.
            compositeSubscription.add(RxCompoundButton.checkedChanges(appendCheck).subscribe(new Action1<Boolean>() {
                public void onAppendChanged(Boolean newValue) {
                    appendSubject.set(newValue);
                }

                @Override
                public void call(Boolean newValue) {
                    onAppendChanged(newValue);
                }
            }));

            compositeSubscription.add(appendSubject.subscribe(new Action1<Boolean>() {

                public void onAppendValue(Boolean newValue) {
                    action.call();
                }

                @Override
                public void call(Boolean newValue) {
                    onAppendValue(newValue);
                }
            }));
        }

        // Opens the chase screen with a one-element entry list and the selected filter. Its result
        // comes back to onActivityResult under ChaseFragment.REQUEST_CODE_SUBMIT.
        compositeSubscription.add(RxView.clicks(chaseView).subscribe(new Action1<Void>() {

            public void onChaseClick(Void aVoid) {
                startActivityForResult(
                        ChaseActivity.createIntent(lotteryType, salesDataSubject.get(), new ArrayList<>(Collections.singletonList(contentEntry)), null, filterInfos.get(selectedIndexSubject.get())),
                        ChaseFragment.REQUEST_CODE_SUBMIT
                );

            }

            @Override
            public void call(Void aVoid) {
                onChaseClick(aVoid);
            }
        }));

        compositeSubscription.add(RxView.clicks(selfBuyView).subscribe(new Action1<Void>() {

            public void onSelfBuyClick(Void aVoid) {
                // The only caller of submitBet in this class, and it always passes Self.
                submitBet(BuyType.Self);
            }

            @Override
            public void call(Void aVoid) {
                onSelfBuyClick(aVoid);
            }
        }));

        compositeSubscription.add(selectedIndexSubject.subscribe(new Action1<Integer>() {
            public void onSelectedIndexChanged(Integer selectedIndex) {
                // Besides the summary, the list is redrawn so the checkmark moves to the newly
                // selected row.
                action.call();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void call(Integer selectedIndex) {
                onSelectedIndexChanged(selectedIndex);
            }
        }));

        compositeSubscription.add(multipleSubject.subscribe(new Action1<Integer>() {
            public void onMultipleChanged(Integer newValue) {
                action.call();
            }

            @Override
            public void call(Integer newValue) {
                onMultipleChanged(newValue);
            }
        }));

        compositeSubscription.add(eventSubject.ofType(SubmitFragment.NavigationEvent.class).subscribe(new Action1<SubmitFragment.NavigationEvent>() {
            public void onNavigation(SubmitFragment.NavigationEvent navigationEvent) {
                // A navigation event from the submit flow closes this page through returnToPage.
                returnToPage(navigationEvent.getPage());
            }

            @Override
            public void call(SubmitFragment.NavigationEvent navigationEvent) {
                onNavigation(navigationEvent);
            }
        }));


        // A SerialSubscription is used so the listener can unsubscribe itself from inside its own
        // callback.
        final SerialSubscription submitSubscription = new SerialSubscription();
        compositeSubscription.add(submitSubscription);

        // The first submit event adds the submit fragment and is posted again once that fragment has resumed
        submitSubscription.set(eventSubject.ofType(SubmitFragment.SubmitEvent.class).subscribe(new Action1<SubmitFragment.SubmitEvent>() {
            public void onSubmitEvent(final SubmitFragment.SubmitEvent event) {
                // If a submit fragment is already present, this listener just stops without adding
                // a second one.
                if (getChildFragmentManager().findFragmentByTag(SUBMIT_TAG) != null) {
                    submitSubscription.unsubscribe();
                    return;
                }

                // Waits for the resume event of the fragment tagged SUBMIT_TAG, reposts the same
                // submit event so the now-running fragment receives it, then stops. Being in the
                // composite, it is also released if the view dies first.
                final SerialSubscription resumeSubscription = new SerialSubscription();
                compositeSubscription.add(resumeSubscription);
                resumeSubscription.set(eventSubject.ofType(ResumeAwareFragment.ResumeEvent.class).subscribe(new Action1<ResumeAwareFragment.ResumeEvent>() {
                    public void onResume(ResumeAwareFragment.ResumeEvent resumeEvent) {
                        if (!SUBMIT_TAG.equals(resumeEvent.getFragment().getTag())) {
                            return;
                        }
                        eventSubject.onNext(event);
                        resumeSubscription.unsubscribe();
                    }

                    @Override
                    public void call(ResumeAwareFragment.ResumeEvent resumeEvent) {
                        onResume(resumeEvent);
                    }
                }));

                // commitAllowingStateLoss lets the add go through even if the fragment's state has
                // already been saved.
                getChildFragmentManager().beginTransaction()
                        .add(SubmitFragment.newInstance(), SUBMIT_TAG)
                        .commitAllowingStateLoss();

                // Unsubscribing after the first event means the reposted event is not handled here
                // again, so reposting cannot loop.
                submitSubscription.unsubscribe();
            }

            @Override
            public void call(SubmitFragment.SubmitEvent event) {
                onSubmitEvent(event);
            }
        }));

        IssueInfoFragment issueInfoFragment = IssueInfoFragment.newInstance();

        // Uses replace rather than add, so a recreated view holds one issue-info fragment instead
        // of stacking another.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.betting_digit_issue_info_container, issueInfoFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops subject callbacks from touching views that are being torn
        // down.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ChaseFragment.REQUEST_CODE_SUBMIT && resultCode == Activity.RESULT_OK) {
            // The page index comes from the result extra and defaults to 0, which maps to the
            // first NextPage constant.
            returnToPage(SubmitFragment.NextPage.values()[data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)]);
        }
    }

    /**
     * Builds a single-issue scheme for the selected filter and posts it as a submit event. Cost is
     * units × unit price for the append state × multiple; for example, 4 units at a price of 2
     * with multiple 5 cost 40.
     */
    protected void submitBet(BuyType buyType) {
        if (salesDataSubject.get() == null) {
            showMessage(getString(R.string.betting_digit_err_sales_data_null));
            return;
        }
        int totalCost = filterInfos.get(selectedIndexSubject.get()).getUnits()
                * UnitPrice.priceFor(appendSubject.get())
                * multipleSubject.get();

        // One issue only: the current issue of the sales data, carrying the chosen multiple.
        DigitSchemeContent.Issue[] issueList = new DigitSchemeContent.Issue[]{new DigitSchemeContent.Issue(salesDataSubject.get().getCurrentIssue().getId(), multipleSubject.get())};
        DigitSchemeContent scheme = new DigitSchemeContent(
                lotteryType.getId(),
                totalCost,
                ArrayWrapper.of(issueList),
                ArrayWrapper.of(new ContentEntry[]{contentEntry}),
                false,
                appendSubject.get(),
                filterInfos.get(selectedIndexSubject.get()).getFilterType().getValue());

        switch (buyType) {
            case Self:
                getEventSubject().onNext(SubmitFragment.SubmitEvent.newSelfEvent(scheme.getCost(), scheme, false));
                break;

            case Share:
                // Share buys below the configured minimum only show a message. For example, with a
                // minimum of 10, a cost of 8 posts nothing.
                if (totalCost < shareBettingConfig.getSchemeCostMin()) {
                    showMessage(String.format(getString(R.string.betting_err_share_buy_cost_not_enough), shareBettingConfig.getSchemeCostMin()));
                    return;
                }
                getEventSubject().onNext(SubmitFragment.SubmitEvent.newShareEvent(scheme.getCost(), scheme, false));
                break;
            default:
                break;
        }

    }

    /**
     * Sets OK with the current sales data on the host activity and finishes it, then opens the
     * record list that nextPage names. Other pages just close this one.
     */
    protected void returnToPage(SubmitFragment.NextPage nextPage) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("SALES_DATA", salesDataSubject.get());
        // getActivity is used directly, so this needs the fragment to be attached.
        getActivity().setResult(Activity.RESULT_OK, resultIntent);
        finish();

        if(nextPage.equals(SubmitFragment.NextPage.BettingRecords)){
            startActivity(ServiceLocator.get(IntentFactory.class).openBettingRecords());

        }else if( nextPage.equals(SubmitFragment.NextPage.ChaseRecords)){
            startActivity(ServiceLocator.get(IntentFactory.class).openChaseRecords());
        }
    }

    @Override
    public LotteryType getLotteryType() {
        return lotteryType;
    }

    @Override
    public ValueSubject<SalesData> getSalesDataObservable() {
        return salesDataSubject;
    }

    @Override
    public ValueSubject<ArrayWrapper<MissItem>> getMissItemsObservable() {
        return null;
    }


    /**
     * Shows one row per filter. The checkbox-style view picks the filter, while a tap on the row
     * opens that filter's details.
     */
    private class FilterAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterInfos.size();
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
            ItemHolder holder;
            if (convertView != null) {
                // A recycled row keeps the holder stored on it, so views are looked up only once,
                // when the row is created.
                holder = (ItemHolder) SimpleViewHolder.getHolder(convertView);
            } else {
                holder = createViewHolder(parent);
            }
            bindViewHolder(holder, position);
            return holder.view;
        }

        protected ItemHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.betting_digit_filter_list_item, parent, false);

            CheckedTextView selectView = (CheckedTextView) view.findViewById(R.id.betting_digit_filter_list_item_select);
            TextView titleView = (TextView) view.findViewById(R.id.betting_digit_filter_list_item_title);
            TextView summaryView = (TextView) view.findViewById(R.id.betting_digit_filter_list_item_summary);

            // The listeners are made once per row view but that view is reused for other
            // positions. So each click reads the position from the tag that bindViewHolder sets.
            selectView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.ids_index);
                    selectedIndexSubject.set(position);
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.ids_index);
                    // Opens the details page for the tapped filter's type together with the
                    // entry's content.
                    startPage("过滤单注详情", false, true, false, FilterDetailsFragment.class, FilterDetailsFragment.newArguments(lotteryType, filterInfos.get(position).getFilterType(), contentEntry.getContent()));
                }
            });

            return new ItemHolder(view, selectView, titleView, summaryView);
        }

        protected void bindViewHolder(@NonNull ItemHolder holder, int position) {
            FilterInfo filterInfo = filterInfos.get(position);

            // Both tags are refreshed on every bind so the click listeners see the row's current
            // position.
            holder.getSelectView().setTag(R.id.ids_index, position);
            holder.getView2().setTag(R.id.ids_index, position);
            // Only the row whose position equals the selected index shows as checked; selection
            // changes redraw the list.
            holder.getSelectView().setChecked(position == selectedIndexSubject.get());

            holder.getTitleView().setText(filterInfo.getFilterType().getName());

            // Row totals always use the no-append price, unlike the bottom summary. For example, 6
            // units at a price of 2 show 12.
            String summary = getString(R.string.betting_digit_filter_details_item_summary,
                    filterInfo.getUnits(),
                    filterInfo.getUnits() * UnitPrice.priceFor(false)
            );
            holder.getSummaryView().setText(Html.fromHtml(summary.replaceAll("(\\d+)", String.format("<font color='#%1$06X'>$1</font>", 0xFFFFFF & getActivity().getResources().getColor(R.color.betting_digit_text_remarkable)))));
        }
    }

    /**
     * Keeps the three child views of a filter row so binding does not look them up again.
     */
    private static class ItemHolder extends SimpleViewHolder<View> {
        final CheckedTextView selectView;
        final TextView titleView;
        final TextView summaryView;

        public ItemHolder(View view, CheckedTextView selectView, TextView titleView, TextView summaryView) {
            super(view);
            this.selectView = selectView;
            this.titleView = titleView;
            this.summaryView = summaryView;
        }

        public CheckedTextView getSelectView() {
            return selectView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSummaryView() {
            return summaryView;
        }
    }
}
