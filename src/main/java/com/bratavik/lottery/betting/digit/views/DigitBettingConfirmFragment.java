/*
 * Confirmation screen for a digit lottery bet. It lists the chosen content entries and lets the
 * user add a random entry, delete or clear entries, toggle append and set the multiple, then
 * returns the result to the calling activity or passes it on to a chase screen. The entries live
 * in one shared list that the adapter reads directly. Every edit goes through changeSubject, which
 * refreshes the list, saves the entries to ContentStore and recomputes the summary line. Sales
 * data and entries come in through the arguments or saved state under the same keys. Subclasses
 * supply the play types and the chase switch, and may swap in another adapter.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.lottery.betting.digit.ContentStore;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.DigitSchemeContent;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.DigitCaches.UnitPrice;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppEnvironment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.Bindings;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.widgets.holder.ViewHolderAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class DigitBettingConfirmFragment extends BettingConfirmFragment implements BettingDataSource {

    private static final boolean DEBUG = false;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe safely even if
     * onViewCreated never ran; onViewCreated replaces it with the composite that holds every
     * view-bound handler.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    private final ValueSubject<SalesData> salesDataSubject = ValueSubject.create();
    /**
     * Starts false and lives on the fragment, not the view, so the append state survives view
     * re-creation and is pushed back into the check box.
     */
    private final ValueSubject<Boolean> appendChecked = ValueSubject.create(false);
    /**
     * Fired with null after any change to contents. As a PublishSubject it does not replay, so the
     * summary binding adds its own startWith to get a first value.
     */
    private final PublishSubject<Void> changeSubject = PublishSubject.create();

    /**
     * The single list of entries shared by the adapter, the summary, the random, clear and delete
     * actions, the chase intent and the result intent; new random entries go in at index 0.
     */
    protected final List<ContentEntry> contents = new LinkedList<>();
    private ContentEntry selectedEntry = null;
    /**
     * -1 means no row was tapped, and hideProgress then leaves out the selection extras.
     */
    private int selectedPosition = -1;

    private ContentEntryAdapter contentAdapter;

    private BasicData.DigitBettingConfig digitConfig;

    protected abstract IDigitPlayType[] getPlayTypes();

    protected abstract boolean isChaseSupported();

    @Override
    protected SchemeCreateRequest.BaseSchemeContent buildSchemeContent() {
        return buildDigitContent();
    }

    /**
     * Copies into an ArrayList because putParcelableArrayList needs one; the CONTENTS and
     * SALES_DATA keys are the ones restoreState reads back.
     */
    public static Bundle createArguments(List<ContentEntry> contents, SalesData salesData) {
        Bundle args = new Bundle();

        args.putParcelableArrayList("CONTENTS", new ArrayList<>(contents));
        args.putParcelable("SALES_DATA", salesData);

        return args;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes the same keys as createArguments, so restoreState can read either bundle the same
        // way.
        outState.putParcelable("SALES_DATA", this.salesDataSubject.get());
        outState.putParcelableArrayList("CONTENTS", new ArrayList<>(contents));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // A saved state wins over the original arguments, so entries edited before re-creation
        // come back instead of the initial ones. The chosen bundle must carry a CONTENTS list.
        final Bundle state = savedInstanceState == null ? arguments : savedInstanceState;

        final SalesData salesData = state.getParcelable("SALES_DATA");
        this.salesDataSubject.set(salesData);

        final ArrayList<ContentEntry> contents = state.getParcelableArrayList("CONTENTS");
        this.contents.addAll(contents);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentAdapter = createAdapter();

        // Picks the digit config whose lottery type equals the current lottery's id.
        // getMaxMultiple and the random action read it later, so it has to be set here, before the
        // view exists.
        digitConfig = BaseDataManager.getInstance().getData().getBettingConfig().getDigit().getLotteries()
            .firstMatch(new Func1<BasicData.DigitBettingConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.DigitBettingConfig config) {
                    return config.getLotteryType() == getCurrentLotteryType().getId();
                }
            });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_betting_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getEventSubject();

        final View returnButton = view.findViewById(R.id.betting_digit_contents_return);
        final View randomButton = view.findViewById(R.id.betting_digit_contents_random_1);

        final View clearButton = view.findViewById(R.id.betting_digit_contents_clear);
        final View chaseButton = view.findViewById(R.id.betting_digit_options_chase);

        final EditText multipleEdit = (EditText) view.findViewById(R.id.betting_edit_text_multiple);

        final TextView summaryText = (TextView) view.findViewById(R.id.betting_digit_contents_summary);

        final View appendContainer = view.findViewById(R.id.betting_digit_contents_append_container);
        final CheckBox appendCheckBox = (CheckBox) view.findViewById(R.id.betting_digit_contents_append);
        final ListView contentList = (ListView) view.findViewById(R.id.betting_digit_contents_list);
        final View emptyView = view.findViewById(R.id.betting_digit_contents_empty);

        final CompositeSubscription subscription;

        // Only on first creation are the incoming entries mirrored to ContentStore; after a
        // restore the store already holds what changeSubject last saved.
        if (savedInstanceState == null) {
            ContentStore.getInstance().saveContents(getCurrentLotteryType(), contents);
        }

        final Action0 completeAction = new Action0() {
            @Override
            public void call() {
                onBettingComplete();
            }
        };

        contentList.setEmptyView(emptyView);
        contentList.setAdapter(contentAdapter);
        // Tapping a row records that entry and its position and then completes, so hideProgress
        // can return which entry the caller should edit.
        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedEntry = contentAdapter.getEntry(position);
                selectedPosition = position;
                completeAction.call();
            }
        });

        // Both the container and the box are hidden for lotteries without append; the saved flag
        // is pushed back only when append exists.
        appendContainer.setVisibility(getCurrentLotteryType().isHaveAppend() ? View.VISIBLE : View.GONE);
        appendCheckBox.setVisibility(getCurrentLotteryType().isHaveAppend() ? View.VISIBLE : View.GONE);
        if (getCurrentLotteryType().isHaveAppend()) {
            appendCheckBox.setChecked(appendChecked.get());
        }

        subscription = new CompositeSubscription();
        viewSubscription = subscription;

        subscription.add(RxView.clicks(emptyView).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                completeAction.call();
            }
        }));

        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invokeAction(completeAction, v);
            }
        });

        // With a multi play type config, or with no entries yet, the new entry gets a random play
        // type. Otherwise it reuses the play type of the first entry, so a single-type list stays
        // single-type.
        final Action0 appendRandomAction = new Action0() {
            @Override
            public void call() {
                final ContentEntry entry;
                if (digitConfig.isMultiplePlayType() || contents.isEmpty()) {
                    entry = createRandomEntry();
                } else {
                    final IDigitPlayType playType = contents.get(0).getPlayType();
                    entry = ContentEntry.create(playType, playType.random());
                }
                // Inserting at index 0 puts the newest entry at the top of the list.
                contents.add(0, entry);
            }
        };

        subscription.add(RxView.clicks(randomButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                appendRandomAction.call();
                changeSubject.onNext(null);
            }
        }));

        subscription.add(RxView.clicks(clearButton).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                contents.clear();
                changeSubject.onNext(null);
            }
        }));

        // Chase is offered only when the subclass supports it and no store review is in progress;
        // otherwise the summary is left-aligned instead.
        if (isChaseSupported() && !AppEnvironment.isStoreReviewNow()) {
            chaseButton.setVisibility(View.VISIBLE);
            subscription.add(RxView.clicks(chaseButton).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    // Both guards show a message and stop, so the chase screen never opens without
                    // entries or sales data.
                    if (contents.isEmpty()) {
                        showMessage(getString(R.string.betting_digit_err_contents_empty));
                        return;
                    }

                    if (salesDataSubject.get() == null) {
                        showMessage(getString(R.string.betting_digit_err_sales_data_null));
                        return;
                    }

                    final ArrayWrapper<ContentEntry> contentWrapper = ArrayWrapper.wrap(contents.toArray(new ContentEntry[contents.size()]));

                    // The result comes back to onActivityResult under
                    // ChaseFragment.REQUEST_CODE_SUBMIT.
                    startActivityForResult(ChaseActivity.createIntent(
                        getCurrentLotteryType(),
                        salesDataSubject.get(),
                        contentWrapper.toList(),
                        null,
                        null
                    ), ChaseFragment.REQUEST_CODE_SUBMIT);
                }
            }));
        } else {
            summaryText.setGravity(Gravity.LEFT); // Summary on left when no chase supported
        }

        // Each change redraws the list and saves the current entries to ContentStore, so the store
        // always mirrors the list after random, clear or delete.
        subscription.add(changeSubject.subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                contentAdapter.notifyDataSetChanged();
                ContentStore.getInstance().saveContents(getCurrentLotteryType(), contents);
            }
        }));

        // RxBinding emits the box's current state on subscribe and then every toggle, so
        // appendChecked tracks the view from the start.
        subscription.add(RxCompoundButton.checkedChanges(appendCheckBox).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean checked) {
                appendChecked.set(checked);
            }
        }));

        // Recomputes the summary whenever the entries, the append flag or the multiple changes.
        // startWith(null) makes the change stream emit at once, so the first summary appears
        // without waiting for an edit. The combiner ignores its arguments and reads the subjects
        // directly.
        subscription.add(Bindings.bind(summaryText)
            .text
            .bind(Observable.combineLatest(this.changeSubject.startWith((Void) null),
                this.appendChecked.replayLast().map(new Func1<Boolean, Integer>() {
                    @Override
                    public Integer call(Boolean appended) {
                        return UnitPrice.priceFor(appended);
                    }
                }),
                this.multipleSubject.replayLast(),
                new Func3<Void, Integer, Integer, CharSequence>() {

                    @Override
                    public CharSequence call(Void v, Integer unitPrice, Integer mutiple) {
                        // priceSubject must be filled first, since getBetCount reads it. With 7
                        // units, multiple 2 and a unit price p, priceSubject holds 7 and
                        // costSubject 14p; a cost of 0 clears the text.
                        priceSubject.set(sumUnits(contents));
                        costSubject.set(getBetCount());
                        final int cost = costSubject.get();

                        if (cost == 0) {
                            return "";
                        } else {
                            final String summaryText = getString(R.string.betting_digit_summary1, priceSubject.get(), costSubject.get());
                            // Each run of digits in the summary is wrapped in a font tag with the
                            // highlight color. Masking with 0x00FFFFFF drops the alpha byte so %06X
                            // prints only the RGB part, e.g. 0xFFE84C3D becomes "E84C3D".
                            return Html.fromHtml(summaryText.replaceAll("(\\d+)", String.format("<font color='#%1$06X'>$1</font>",
                                getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0x00FFFFFF
                            )));
                        }
                    }
                }
            )));

        // replace rather than add keeps only one issue fragment in the container when the view is
        // rebuilt. commitAllowingStateLoss lets the commit go through even after the state has
        // been saved.
        final IssueInfoFragment issue = IssueInfoFragment.newInstance();

        getChildFragmentManager()
            .beginTransaction()
            .replace(R.id.betting_digit_issue_info_container, issue)
            .commitAllowingStateLoss();
    }

    private static void invokeAction(Action0 action, View view) {
        action.call();
    }

    @Override
    public void onDestroyView() {
        // Drops every click, change and summary subscription before the view goes away, so no
        // handler touches views that no longer exist.
        this.viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The extra holds an ordinal of NextPage; a missing extra falls back to 0, the first
        // constant.
        if (requestCode == ChaseFragment.REQUEST_CODE_SUBMIT && resultCode == Activity.RESULT_OK) {
            final SubmitFragment.NextPage nextPage = SubmitFragment.NextPage.values()[
                data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)
                ];
            onSubmitResult(nextPage);
        }
    }

    /**
     * Adds up the units of every entry; for entries of 2, 1 and 4 units it returns 7, and an empty
     * list gives 0.
     */
    protected static int sumUnits(Iterable<? extends ContentEntry> contents) {
        int total = 0;
        for (ContentEntry c : contents) {
            total += c.getUnits();
        }

        return total;
    }

    protected ContentEntry createRandomEntry() {
        final IDigitPlayType[] playTypes = getPlayTypes();
        // Picks one play type with equal chance. The array must not be empty, or nextInt throws
        // IllegalArgumentException.
        final IDigitPlayType playType = playTypes[new Random().nextInt(playTypes.length)];
        return ContentEntry.create(playType, playType.random());
    }

    @Override
    protected int getMaxMultiple() {
        // Reads the config found in onCreate, so it must not be called before onCreate.
        return digitConfig.getMultipleLengthMax();
    }

    @Override
    protected int getBetCount() {
        // Units × multiple × unit price. For entries of 2, 1 and 4 units (7) at multiple 2, this
        // gives 14 times the unit price for the current append state.
        return priceSubject.get() * multipleSubject.get()
            * UnitPrice.priceFor(appendChecked.get());
    }

    @Override
    protected boolean canSubmit() {
        // Only sales data is checked here. It must be present because buildDigitContent reads the
        // current issue from it.
        if (salesDataSubject.get() == null) {
            showMessage(getString(R.string.betting_digit_err_sales_data_null));
            return false;
        }

        return true;
    }

    /**
     * Builds one issue entry for the current issue at the current multiple. The cost is whatever
     * costSubject last held, as set by the summary binding.
     */
    protected DigitSchemeContent buildDigitContent() {
        final SalesData salesData = salesDataSubject.get();
        final boolean appendChecked = this.appendChecked.get();
        final ArrayWrapper<ContentEntry> contentWrapper
            = ArrayWrapper.of(contents.toArray(new ContentEntry[contents.size()]));
        final DigitSchemeContent.Issue[] issues = new DigitSchemeContent.Issue[]{
            new DigitSchemeContent.Issue(salesData.getCurrentIssue().getId(), multipleSubject.get())
        };

        return new DigitSchemeContent(
            getCurrentLotteryType().getId(),
            this.costSubject.get(),
            ArrayWrapper.of(issues),
            contentWrapper,
            false,
            appendChecked,
            null
        );
    }

    @Override
    protected void clearBetting() {
        // Empties both the in-memory list and the saved copy in ContentStore. Clearing only one
        // would bring the old entries back on the next load.
        contents.clear();
        ContentStore.getInstance().clearContents(getCurrentLotteryType());
    }

    @Override
    protected void hideProgress() {
        // Builds the result for the calling activity: the current entries, the sales data and,
        // only when a row was tapped, its position and entry.
        final Intent data = new Intent();
        // 已选清单
        data.putExtra("CONTENTS", new ArrayList<>(contents));
        // 销售数据
        data.putExtra("SALES_DATA", salesDataSubject.get());
        // 投注数据
        if (selectedPosition > -1) {
            data.putExtra(DigitBettingFragment.EXTRA_POSITION, selectedPosition);
            data.putExtra(DigitBettingFragment.EXTRA_CONTENT_ENTRY, selectedEntry);
        }

        getActivity().setResult(Activity.RESULT_OK, data);
    }

    @Override
    public LotteryType getLotteryType() {
        return getCurrentLotteryType();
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
     * Called once in onCreate, before any view exists; subclasses may return another
     * ContentEntryAdapter over the same contents list.
     */
    protected ContentEntryAdapter createAdapter() {
        return new ContentListAdapter();
    }

    /**
     * Holds the row views. The delete button is tagged with this holder so onClick can find the
     * row from the button that was pressed.
     */
    protected static class ContentViewHolder extends ViewHolderAdapter.SimpleViewHolder<View> {

        final View deleteButton;
        final TextView contentText;
        final TextView summaryText;

        // Position is set by adapter
        int position;

        public ContentViewHolder(
            View view,
            View deleteButton, TextView contentText, TextView summaryText) {
            super(view);
            this.deleteButton = deleteButton;
            this.contentText = contentText;
            this.summaryText = summaryText;

            tagHolder(this.deleteButton);
        }
    }

    protected class ContentListAdapter extends ContentEntryAdapter implements View.OnClickListener {

        protected ContentListAdapter() {
        }

        /**
         * A recycled row reuses its holder, and every row is rebound, so the holder's position
         * always matches the row now shown.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ContentViewHolder vh;

            if (convertView == null) {
                vh = createViewHolder(parent);
            } else {
                vh = (ContentViewHolder) ContentViewHolder.getHolder(convertView);
            }

            bindViewHolder(vh, position);

            return vh.view;
        }

        private ContentViewHolder createViewHolder(ViewGroup parent) {
            final Context context = parent.getContext();
            final LayoutInflater layoutInflater = LayoutInflater.from(context);

            final View contentView = layoutInflater.inflate(R.layout.betting_digit_contents_item,
                parent, false);

            final View deleteButton = contentView.findViewById(R.id.betting_digit_contents_item_del);
            final TextView contentText =
                (TextView) contentView.findViewById(R.id.betting_digit_contents_item_content);
            final TextView summaryText =
                (TextView) contentView.findViewById(R.id.betting_digit_contents_item_summary);

            // One listener, the adapter itself, serves every row's delete button; the row is told
            // apart through the holder's position.
            deleteButton.setOnClickListener(this);

            return new ContentViewHolder(contentView, deleteButton, contentText, summaryText);
        }

        private void bindViewHolder(ContentViewHolder vh, int position) {
            final ContentEntry entry = getEntry(position);
            vh.position = position;
            vh.contentText.setText(DigitTextHelper.buildSummaryText(getActivity(), getCurrentLotteryType(), entry));

            // With a single play type, the name is left out. Units are shown together with units
            // times the unit price for no append.
            vh.summaryText.setText(getPlayTypes().length != 1
                ? getString(R.string.betting_digit_content_entry_summary,
                entry.getPlayType().getName(), entry.getUnits())
                : getString(R.string.betting_digit_content_entry_summary_2, entry.getUnits(),
                entry.getUnits() * UnitPrice.priceFor(false)));
        }

        /**
         * Every row reports id 0, so the id passed to the item click listener carries nothing; the
         * click handler works from the position instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public void onClick(View v) {
            // A view without a holder is ignored; otherwise the entry at the holder's last bound
            // position is removed and the change is broadcast.
            final ContentViewHolder vh = (ContentViewHolder) ContentViewHolder.getHolder(v);
            if (vh == null) {
                return;
            }

            contents.remove(vh.position);
            changeSubject.onNext(null);
        }
    }

    /**
     * Backed directly by the fragment's contents list, with no copy, so any change to the list
     * shows once notifyDataSetChanged runs.
     */
    protected abstract class ContentEntryAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getEntry(position);
        }

        @Override
        public int getCount() {
            return contents.size();
        }

        /**
         * Reads straight from the shared list; a position outside 0 to getCount() minus 1 throws
         * IndexOutOfBoundsException.
         */
        public ContentEntry getEntry(int position) {
            return contents.get(position);
        }
    }
}
