/*
 * Base screen logic for picking digit-lottery bets. Subclasses supply the option widgets, the
 * current selection and its summary. This class turns bus events into changes to a list of content
 * entries that it shares with the parent fragment's ContentDataSource. Merged picks go to
 * BettingConfirmActivity, and chase and filter screens are opened for results in the same way;
 * onActivityResult writes the confirmed list and sales data back. A pick whose prize range maximum
 * does not exceed its amount first goes through a confirm dialog, whose arguments carry what
 * onEvent needs to carry on.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.core.ServiceLocator;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.reactive.ValueSubject;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.toolkit.utils.ShakeUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.MessageDialog;
import com.bratavik.lottery.betting.events.Singleton;
import com.bratavik.lottery.betting.digit.ContentStore;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.datasource.BettingDataSource;
import com.bratavik.lottery.betting.digit.datasource.ContentDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.ContentEntryJsonData;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.state.FlagsHolder;
import com.bratavik.lottery.betting.views.BettingConfirmActivity;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.IntentFactory;
import com.bratavik.lottery.core.views.BaseLotteryFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public abstract class DigitBettingFragment extends BaseLotteryFragment {

    /**
     * Bundle key for the entry to reselect; used in the creation arguments, the saved state and
     * the confirm screen's result intent.
     */
    public static final String EXTRA_CONTENT_ENTRY = "CONTENT_ENTRY";

    /**
     * Bundle and intent key for the slot in contentEntries that a pick replaces; -1 means no slot,
     * so picks are inserted at the front.
     */
    public static final String EXTRA_POSITION = "POSITION";

    /**
     * Dialog tag for a pick that is about to be merged; onEvent uses it to tell this confirm
     * dialog apart from the chase one.
     */
    private static final String TAG_LOSE_BETTING_CONFIRM = "LOSE_BETTING_CONFIRM";

    private static final String TAG_LOSE_BETTING_CHASE = "LOSE_BETTING_CHASE";

    /**
     * Argument key that carries the prize range through the chase confirm dialog, so startChase
     * receives the same limit after confirmation.
     */
    private static final String EXTRA_PRIZE_RANGE = "PRIZE_RANGE";

    private BettingDataSource viewModel;

    /**
     * This is the parent's list object itself, not a copy, so every clear, add or remove here
     * changes what the parent and other screens see through ContentDataSource.
     */
    private List<ContentEntry> contentEntries;

    /**
     * Position observable from the parent; it is set to -1 after a pick replaces a specific slot.
     */
    private ValueSubject<Integer> selectedPosition;

    private BasicData.DigitBettingConfig digitBettingConfig;

    /**
     * Entry to show as selected once the view exists. It comes from the arguments, or from the
     * saved state after recreation.
     */
    private ContentEntry selectedEntry;

    private ShakeUtil shakeUtil;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * returned before subscribing anything.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Re-entrancy guard for randomSelect, so a shake or click that arrives while options are being
     * bound is ignored.
     */
    protected boolean loading;

    /**
     * Packs the initial entry under EXTRA_CONTENT_ENTRY; restoreState reads it back from here only
     * when there is no saved state.
     */
    protected static Bundle createArguments(ContentEntry contentEntry) {

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CONTENT_ENTRY, contentEntry);
        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both data sources are looked up from the parent fragment, so this fragment only works
        // when it is nested inside a parent that provides them.
        viewModel = TypeUtil.getInstance(BettingDataSource.class, getParentFragment());

        ContentDataSource contentDataSource = TypeUtil.getInstance(ContentDataSource.class, getParentFragment());
        contentEntries = contentDataSource.getContentEntries();
        selectedPosition = contentDataSource.getPositionObservable();
    }

    @Override
    public void onDetach() {
        // Cleared so that a late onActivityResult can detect the detached state and return without
        // touching the parent's data.
        viewModel = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        startShakeDetection();
    }

    @Override
    public void onPause() {
        super.onPause();

        // shakeUtil exists only if startShakeDetection got past its flag check, so it may still be
        // null here.
        if (shakeUtil != null) {
            shakeUtil.stop();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(EXTRA_CONTENT_ENTRY, selectedEntry);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        BasicData basicData = BaseDataManager.getInstance().getData();
        // Any missing link in the chain from basic data to digit lotteries closes the screen;
        // onViewCreated then returns early because digitBettingConfig stays null.
        if (basicData == null || basicData.getBettingConfig() == null ||
                basicData.getBettingConfig().getDigit() == null || basicData.getBettingConfig().getDigit().getLotteries() == null) {
            finish();
            return;
        }

        // Picks the first digit config whose lottery type equals the id of the data source's
        // lottery type, using viewModel, which onAttach sets.
        digitBettingConfig = basicData.getBettingConfig().getDigit().getLotteries()
                .firstMatch(new Func1<BasicData.DigitBettingConfig, Boolean>() {
                    @Override
                    public Boolean call(BasicData.DigitBettingConfig config) {
                        return config.getLotteryType() == viewModel.getLotteryType().getId();
                    }
                });

        if (digitBettingConfig == null) {
            showMessage(getString(R.string.betting_error_betting_config_not_found));
            finish();
            return;
        }

        // After recreation the saved entry wins over the creation argument, so the user's latest
        // selection is kept.
        selectedEntry = (savedInstanceState == null ? arguments : savedInstanceState).getParcelable(EXTRA_CONTENT_ENTRY);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null only when restoreState closed the screen, so no listeners are wired and no stored
        // contents are loaded.
        if (digitBettingConfig == null) {
            return;
        }

        final PublishSubject<BusEvent> subject = getEventSubject();

        View randomBettingView = view.findViewById(R.id.betting_digit_options_random);
        // Many of the bus events below are broadcast to every category screen; this filter keeps
        // only those whose category equals this fragment's own category.
        final Func1<DigitBettingFragment2.CategoryEvent, Boolean> categoryFilter =
                new Func1<DigitBettingFragment2.CategoryEvent, Boolean>() {
                    @Override
                    public Boolean call(DigitBettingFragment2.CategoryEvent event) {
                        return getBettingCategory().equals(event.getCategory());
                    }
                };

        final CompositeSubscription cs = new CompositeSubscription();
        // Storing the composite right away lets onDestroyView unsubscribe every listener added
        // below in one call.
        subscription = cs;

        // Stored contents are restored only on a fresh start, not after recreation, so entries the
        // user already changed are not overwritten.
        if (savedInstanceState == null) {
            List<ContentEntryJsonData> jsonDatas = ContentStore.getInstance().loadContents(viewModel.getLotteryType());
            if (!ListUtil.isEmpty(jsonDatas)) {
                // The shared list is replaced only when the store returned something. Each stored
                // item is matched to a play type of this category by id; items with no matching id
                // are dropped.
                contentEntries.clear();
                for (ContentEntryJsonData jsonData : jsonDatas) {
                    for (IDigitPlayType playType : getBettingCategory().getPlayTypes()) {
                        if (playType.getId() == jsonData.getPlayType()) {
                            contentEntries.add(ContentEntry.create(playType, jsonData.getContent(), jsonData.getUnits()));
                            break;
                        }
                    }
                }
                // With restored contents present, the confirm screen opens at once, so the user
                // resumes where they left off.
                startBettingConfirm();
            }
        }

        if (randomBettingView != null) {
            cs.add(com.jakewharton.rxbinding.view.RxView.clicks(randomBettingView).subscribe(new Action1<Void>() {
                @Override
                public void call(Void event) {
                    randomSelect();
                }
            }));
        }

        // doOnNext runs before the filter, so every non-matching category clears its selection.
        // Only the matching one goes on to publish a KeySummaryEvent with its current summary.
        cs.add(subject.ofType(DigitBettingFragment2.CategoryChangedEvent.class)
                .doOnNext(new Action1<DigitBettingFragment2.CategoryChangedEvent>() {
                    @Override
                    public void call(DigitBettingFragment2.CategoryChangedEvent event) {
                        if (!categoryFilter.call(event)) {
                            resetSelection();
                        }
                    }
                })
                .filter(categoryFilter)
                .subscribe(new Action1<DigitBettingFragment2.CategoryChangedEvent>() {
                    @Override
                    public void call(DigitBettingFragment2.CategoryChangedEvent event) {
                        subject.onNext(DigitBettingFragment2.KeySummaryEvent.create(getBettingCategory(), getSummary()));
                    }
                }));

        // A Singleton event clears the selection in every category screen, because no category
        // filter is applied.
        cs.add(subject.ofType(Singleton.class)
                .subscribe(new Action1<Singleton>() {
                    @Override
                    public void call(Singleton event) {
                        resetSelection();
                    }
                }));

        cs.add(subject.ofType(DigitBettingFragment2.PositionCategoryEvent.class)
                .filter(categoryFilter)
                .subscribe(new Action1<DigitBettingFragment2.PositionCategoryEvent>() {
                    @Override
                    public void call(DigitBettingFragment2.PositionCategoryEvent event) {
                        // Subclasses can veto the pick here; the default validateSelection accepts
                        // everything.
                        if (!validateSelection()) {
                            return;
                        }
                        ArrayWrapper<ContentEntry> selectedEntries = getSelectedEntries();
                        // With nothing picked, position -1 shows the zero-units message. A
                        // position of 0 or more falls through to updateContentEntries, which
                        // deletes that slot.
                        if (ArrayWrapper.isNullOrEmpty(selectedEntries)) {
                            // 取消选号
                            if (event.getPosition() == -1) {
                                showMessage(getString(R.string.betting_digit_err_units_zero));
                                return;
                            }
                        } else {
                            // When the config forbids mixed play types, every picked entry must
                            // share the first entry's play type; the first mismatch shows an error
                            // and aborts.
                            if (!digitBettingConfig.isMultiplePlayType()) {
                                IDigitPlayType lastPlayType = null;
                                for (ContentEntry entry : selectedEntries) {
                                    if (lastPlayType == null) {
                                        lastPlayType = entry.getPlayType();
                                    } else if (!lastPlayType.equals(entry.getPlayType())) {
                                        showMessage(getString(R.string.betting_digit_err_not_support_multiple_play_type));
                                        return;
                                    }
                                }
                            }

                            Summary summary = getSummary();
                            Range.IntegerRange prizeRange = summary.getPrizeRange();
                            // Confirmation is needed when the best prize cannot exceed the stake:
                            // for example, a prize max of 18 with an amount of 20, or both at 20,
                            // opens the dialog, while a max of 25 merges at once.
                            if (prizeRange != null && prizeRange.getMax() <= summary.getAmount(false)) {
                                DialogFragment dialogFragment = MessageDialog.ConfirmDialogBuilder.builder()
                                        .setMessage(getString(R.string.betting_digit_err_lose_betting))
                                        .addCancelButton()
                                        .addOkButton()
                                        .create();

                                Bundle args = dialogFragment.getArguments();
                                if (args == null) {
                                    args = new Bundle();
                                }
                                // The position and the picked entries travel in the dialog's
                                // arguments, so onEvent can finish the merge after the user
                                // confirms.
                                args.putInt(EXTRA_POSITION, event.getPosition());
                                args.putParcelableArrayList("CONTENTS", selectedEntries.toList());
                                dialogFragment.setArguments(args);
                                // The target fragment is set so the dialog can report button
                                // clicks back to this fragment's onEvent.
                                dialogFragment.setTargetFragment(DigitBettingFragment.this, 0);
                                FragmentManager manager = getFragmentManager();
                                if (manager != null) {
                                    dialogFragment.show(manager, TAG_LOSE_BETTING_CONFIRM);
                                }
                                return;
                            }
                        }

                        // Reached when no dialog was needed. After a merge into a specific slot,
                        // the parent's position is cleared to -1.
                        updateContentEntries(event.getPosition(), selectedEntries);
                        if (event.getPosition() != -1) {
                            selectedPosition.set(-1);
                        }
                    }
                }));

        cs.add(subject.ofType(DigitBettingFragment2.ChaseEvent.class)
                .filter(categoryFilter)
                .subscribe(new Action1<DigitBettingFragment2.ChaseEvent>() {
                    @Override
                    public void call(DigitBettingFragment2.ChaseEvent event) {
                        // A chase needs a non-empty selection and loaded sales data; either one
                        // missing shows a message and stops.
                        ArrayWrapper<ContentEntry> selectedEntries = getSelectedEntries();
                        if (ArrayWrapper.isNullOrEmpty(selectedEntries)) {
                            showMessage(getString(R.string.betting_digit_err_units_zero));
                            return;
                        }

                        SalesData salesData = viewModel.getSalesDataObservable().get();
                        if (salesData == null) {
                            showMessage(getString(R.string.betting_digit_err_sales_data_null));
                            return;
                        }

                        Summary summary = getSummary();
                        Range.IntegerRange prizeRange = summary.getPrizeRange();
                        // Same prize-versus-amount rule as for a pick. Here the dialog carries the
                        // entries and the prize range, so startChase can run from onEvent.
                        if (prizeRange != null && prizeRange.getMax() <= summary.getAmount(false)) {
                            DialogFragment fragment = MessageDialog.ConfirmDialogBuilder.builder()
                                    .setMessage(getString(R.string.betting_digit_err_lose_betting))
                                    .addCancelButton()
                                    .addOkButton()
                                    .create();

                            Bundle args = fragment.getArguments();
                            if (args == null) {
                                args = new Bundle(1);
                            }
                            args.putParcelableArrayList("CONTENTS", selectedEntries.toList());
                            args.putParcelable(EXTRA_PRIZE_RANGE, prizeRange);

                            fragment.setArguments(args);
                            fragment.setTargetFragment(DigitBettingFragment.this, 0);
                            FragmentManager manager = getFragmentManager();
                            if (manager != null) {
                                fragment.show(manager, TAG_LOSE_BETTING_CHASE);
                            }
                        } else {
                            startChase(selectedEntries, prizeRange);
                        }
                    }
                }));

        cs.add(subject.ofType(DigitBettingFragment2.ShowOptionsEvent.class)
                .subscribe(new Action1<DigitBettingFragment2.ShowOptionsEvent>() {
                    @Override
                    public void call(DigitBettingFragment2.ShowOptionsEvent event) {
                        // Opens the confirm screen with the current shared list, whether or not
                        // anything new was picked.
                        startBettingConfirm();
                    }
                }));

        // Reselects the restored or initial entry after the listeners are wired up.
        if (selectedEntry != null) {
            selectEntry(selectedEntry);
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case BettingConfirmActivity.REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (viewModel == null) {
                        return;
                    }

                    // The confirm screen returns the full edited list, which replaces the shared
                    // one. Listeners then get the new count through ContentsCountEvent.
                    ArrayList<ContentEntry> entries = data.getParcelableArrayListExtra("CONTENTS");
                    contentEntries.clear();
                    contentEntries.addAll(entries);

                    SalesData salesData = data.getParcelableExtra("SALES_DATA");
                    viewModel.getSalesDataObservable().set(salesData);

                    getEventSubject().onNext(DigitBettingFragment2.ContentsCountEvent.create(contentEntries.size()));

                    // The confirm screen may ask to edit one slot: with position 2 and an entry
                    // present, that entry is selected here and PositionSelectedEvent(2) is
                    // published.
                    int position = data.getIntExtra(EXTRA_POSITION, -1);
                    ContentEntry contentEntry = data.getParcelableExtra(EXTRA_CONTENT_ENTRY);
                    if (position > -1 && contentEntry != null) {
                        selectedEntry = contentEntry;
                        selectEntry(selectedEntry);

                        getEventSubject().onNext(DigitBettingFragment2.PositionSelectedEvent.create(position));
                    }
                }
                break;

            case ChaseFragment.REQUEST_CODE_SUBMIT:
                if (resultCode == Activity.RESULT_OK) {
                    resetSelection();
                    // The returned extra holds an ordinal of NextPage, and 0 is used when it is
                    // missing; only ChaseRecords leads to another screen.
                    SubmitFragment.NextPage type = SubmitFragment.NextPage.values()[data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)];
                    if (type.equals(SubmitFragment.NextPage.ChaseRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).openChaseRecords());
                    }
                }
                break;

            // After a filter submit, the next page can be either betting records or chase records;
            // any other value just clears the selection.
            case FilterFragment.REQUEST_CODE_SUBMIT:
                if (resultCode == Activity.RESULT_OK) {
                    resetSelection();
                    SubmitFragment.NextPage nextPageResult = SubmitFragment.NextPage.values()[data.getIntExtra(SubmitFragment.RETURN_PAGE_TYPE_KEY, 0)];
                    if (nextPageResult.equals(SubmitFragment.NextPage.BettingRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).openBettingRecords());
                    } else if (nextPageResult.equals(SubmitFragment.NextPage.ChaseRecords)) {
                        startActivity(ServiceLocator.get(IntentFactory.class).openChaseRecords());
                    }
                }
                break;

            default: {
            }
            break;
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Dialogs are told apart by their tag. Any button click dismisses the dialog, and only a
        // button id equal to Integer.MAX_VALUE goes on to the stored action.
        if (TAG_LOSE_BETTING_CONFIRM.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                dialog.dismiss();

                int buttonId = ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId();
                if (Integer.MAX_VALUE == buttonId) {
                    int position = dialog.getArguments().getInt(EXTRA_POSITION);
                    ArrayList<ContentEntry> contentEntries = dialog.getArguments().getParcelableArrayList("CONTENTS");
                    // Rebuilds the wrapper from the argument list and applies the same merge that
                    // the event handler would have applied without a dialog.
                    updateContentEntries(position, ArrayWrapper.wrap(contentEntries.toArray(new ContentEntry[contentEntries.size()])));
                }
            }
        } else if (TAG_LOSE_BETTING_CHASE.equals(dialog.getTag())) {
            if (BaseDialogFragment.ButtonClickedEvent.class.isInstance(event)) {
                dialog.dismiss();

                int buttonId = ((BaseDialogFragment.ButtonClickedEvent) event).getButtonId();
                if (Integer.MAX_VALUE == buttonId) {
                    ArrayList<ContentEntry> contentEntries = dialog.getArguments().getParcelableArrayList("CONTENTS");
                    // Uses the prize range saved in the arguments, which keeps the chase limit the
                    // same as the one checked before the dialog.
                    startChase(ArrayWrapper.wrap(contentEntries.toArray(new ContentEntry[contentEntries.size()])),
                            (Range.IntegerRange) dialog.getArguments().getParcelable(EXTRA_PRIZE_RANGE));

                }
            }
        } else {
            // Dialogs with other tags are left to the base class.
            super.onEvent(dialog, event);
        }
    }

    /**
     * The flag is checked on every resume, so turning it off stops shake detection from starting
     * the next time the screen resumes.
     */
    protected void startShakeDetection() {
        if (!FlagsHolder.getInstance().getFlags().isEnabled()) {
            return;
        }

        // The detector is created once and reused across resumes; every shake triggers the same
        // random pick as the random-options button.
        if (shakeUtil == null) {
            shakeUtil = new ShakeUtil(getActivity(), new ShakeUtil.ShakeListener() {
                @Override
                public void onShake() {
                    randomSelect();
                }
            });

            // 设置摇一摇间隔时间为2秒.
            shakeUtil.setShakeInterval(2000);
        }

        shakeUtil.start();
    }

    /**
     * Clears the on-screen selection, then edits the shared list and opens the confirm screen. For
     * list [A,B,C]: position 1 with [X] gives [A,X,C]; position 1 with [X,Y] inserts at 1 to get
     * [A,X,Y,B,C], then removes index 1+2, which is B, giving [A,X,Y,C]; position -1 puts the
     * picks in front.
     */
    private void updateContentEntries(int position, ArrayWrapper<ContentEntry> selectedEntries) {
        resetSelection();
        if (selectedEntries != null && !ArrayWrapper.isNullOrEmpty(selectedEntries)) {
            // When mixed play types are not allowed and the new play type differs from the list's
            // first entry, the whole list is dropped. The position then falls outside the empty
            // list, so the picks are inserted at index 0.
            if (!digitBettingConfig.isMultiplePlayType() && !contentEntries.isEmpty() &&
                    !selectedEntries.get(0).getPlayType().equals(contentEntries.get(0).getPlayType())) {
                contentEntries.clear();
            }
            if (position >= 0 && position < contentEntries.size()) {
                if (selectedEntries.size() == 1) {
                    contentEntries.set(position, selectedEntries.get(0));
                } else {
                    contentEntries.addAll(position, selectedEntries.toList());
                    contentEntries.remove(position + selectedEntries.size());
                }
            } else {
                contentEntries.addAll(0, selectedEntries.toList());
            }
        } else {
            // With no picks, a valid position deletes that slot; otherwise the list stays as it is
            // and only the confirm screen opens.
            if (position >= 0 && position < contentEntries.size()) {
                contentEntries.remove(position);
            }
        }

        startBettingConfirm();
    }

    /**
     * Passes the whole shared list and the current sales data to the confirm screen; its result
     * comes back in onActivityResult under BettingConfirmActivity.REQUEST_CODE.
     */
    private void startBettingConfirm() {
        Intent intent = BettingConfirmActivity.createIntent(viewModel.getLotteryType(), getConfirmActivityClass(),
                DigitBettingConfirmFragment.createArguments(contentEntries, viewModel.getSalesDataObservable().get()));
        startActivityForResult(intent, BettingConfirmActivity.REQUEST_CODE);
    }

    /**
     * The chase screen gets the picked entries, the current sales data and the prize range. Its
     * result is handled under ChaseFragment.REQUEST_CODE_SUBMIT.
     */
    private void startChase(ArrayWrapper<ContentEntry> selectedEntries, Range.IntegerRange prizeLimit) {
        Intent intent = ChaseActivity.createIntent(viewModel.getLotteryType(),
                viewModel.getSalesDataObservable().get(),
                selectedEntries.toList(), prizeLimit, null);
        startActivityForResult(intent, ChaseFragment.REQUEST_CODE_SUBMIT);
    }

    /**
     * Opens the filter screen for one entry and its filter infos, for subclasses to call; the
     * result is handled under FilterFragment.REQUEST_CODE_SUBMIT.
     */
    protected void startFilter(ContentEntry contentEntry, ArrayList<FilterInfo> filterInfos) {
        Intent intent = FilterActivity.createIntent(viewModel.getLotteryType(), viewModel.getSalesDataObservable().get(), contentEntry, filterInfos);
        startActivityForResult(intent, FilterFragment.REQUEST_CODE_SUBMIT);
    }

    /**
     * Hook for subclasses; returning false makes PositionCategoryEvent ignore the pick.
     */
    protected boolean validateSelection() {
        return true;
    }

    protected void randomSelect() {
        DigitTextHelper.noop();

        if (loading) {
            return;
        }

        // The flag is set and cleared around a synchronous bind. It only blocks calls that arrive
        // while bindOptions is still running, for example from listeners that the binding fires.
        loading = true;
        bindOptions(getOptionValues());
        loading = false;
    }

    protected BettingDataSource getViewModel() {
        return viewModel;
    }

    protected BasicData.DigitBettingConfig getDigitBettingConfig() {
        return digitBettingConfig;
    }

    /**
     * Highlights each {key} in the play type description. For example, "pick {3}" becomes "pick
     * <font color='#RRGGBB'>3</font>": the resource colour is masked to its low 24 bits so %06X
     * prints six hex digits, and the braces are stripped afterwards.
     */
    protected String formatDescription(BasicData.DigitPlayTypeConfig playTypeConfig) {
        String message = playTypeConfig.getDesc();
        // A null or empty description is returned unchanged.
        if (TextUtils.isEmpty(message)) {
            return message;
        }

        Matcher matcher = Pattern.compile("(\\{[^\\}]+\\})").matcher(message);
        while (matcher.find()) {
            String key = matcher.group(1);
            String replace = String.format("<font color='#%1$06X'>%2$s</font>",
                    getActivity().getResources().getColor(R.color.betting_digit_text_remarkable) & 0xFFFFFF, key);
            // The matcher keeps scanning the original text, while the replacement is applied to
            // the growing message string.
            message = message.replace(key, replace);
        }

        // Done after the loop, so the braces inside the inserted markup are also removed, not only
        // in the plain text.
        message = message.replace("{", "").replace("}", "");

        return message;
    }

    /**
     * The fragment class that BettingConfirmActivity.createIntent hosts to show this category's
     * picks.
     */
    protected abstract Class<? extends BettingConfirmFragment> getConfirmActivityClass();

    @NonNull
    protected abstract ArrayWrapper<Integer> getOptionValues();

    /**
     * Applies option values to the on-screen selection; randomSelect calls it with the loading
     * flag set.
     */
    protected abstract void bindOptions(@NonNull ArrayWrapper<Integer> optionValues);

    @Nullable
    protected abstract ArrayWrapper<ContentEntry> getSelectedEntries();

    @NonNull
    protected abstract Summary getSummary();

    @NonNull
    public abstract IDigitBettingCategory getBettingCategory();

    /**
     * Clears the on-screen picks. It runs before each merge, after chase or filter results, and
     * when another category or a Singleton event is broadcast.
     */
    protected abstract void resetSelection();

    /**
     * Shows the given entry as the current selection; it is called on view creation and when the
     * confirm screen asks to edit a slot.
     */
    protected abstract void selectEntry(@NonNull ContentEntry contentEntry);
}
