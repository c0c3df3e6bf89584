/*
 * Runs the K3 "two same number" betting screen, which has three panels: two different numbers,
 * two-same single, and two-same multi. Each panel pairs a play type with a Selection, and the
 * other methods read the panels that restoreState builds. Each option view toggles one path in its
 * panel's selection and redraws from that selection's content stream. The three content streams
 * are combined into one Summary, which is posted on the event subject. When the config allows only
 * one play type at a time, a non-empty change in one panel clears the other two. Random picks turn
 * a pair and a single value into a bet on one randomly chosen panel.
 */
package com.bratavik.lottery.betting.digit.quick.k3.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.digit.quick.R;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment;
import com.bratavik.lottery.betting.digit.views.DigitBettingFragment2;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.models.Range;
import com.bratavik.lottery.betting.cache.CacheCleaner;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.models.BasicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * 选号界面：二同号选号界面
 *
 */

public class TwoNumFragment extends DigitBettingFragment{

    /**
     * Delegates to getK3Category, so the category given to the base class is the same TwoNum value
     * that goes into summary events.
     */
    @Override
    @NonNull
    public IDigitBettingCategory getBettingCategory() {
        return getK3Category();
    }

    /**
     * Bundle keys for the three saved Selections; onSaveInstanceState writes them and restoreState
     * reads them back, so both must use these same keys.
     */
    private static final String DIFFERENT_KEY = "SELECTION_DIFFERENT";
    private static final String SAME_RADIO_KEY = "SELECTION_SAME_RADIO";
    private static final String SAME_MULTI_KEY = "SELECTION_SAME_MULTI";

    /**
     * Each panel field also sits in panels, so a loop over panels touches these same objects.
     */
    private BetPanel differentPanel;
    private BetPanel sameRadioPanel;
    private BetPanel sameMultiPanel;

    /**
     * Fixed order: different, same-radio, same-multi. getSelectedEntries emits entries in this
     * order, and selectEntry and resetSelection walk it.
     */
    private BetPanel[] panels;

    /**
     * Collects every subscription made in onViewCreated so onDestroyView can drop them together;
     * it starts empty so unsubscribing works even before a view exists.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    /**
     * The entry is stored in the fragment arguments through the base class's createArguments.
     */
    public static TwoNumFragment newInstance(ContentEntry entry) {
        TwoNumFragment fragment = new TwoNumFragment();
        fragment.setArguments(createArguments(entry));

        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //存储选择的选号
        outState.putParcelable(DIFFERENT_KEY, differentPanel.selection);
        outState.putParcelable(SAME_RADIO_KEY, sameRadioPanel.selection);
        outState.putParcelable(SAME_MULTI_KEY, sameMultiPanel.selection);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        // These stay null on a fresh start, which sends each one to the new Selection branch
        // below.
        Selection differentSelection = null;
        Selection sameRadioSelection = null;
        Selection sameMultiSelection = null;

        if (savedInstanceState != null) {
            differentSelection = savedInstanceState.getParcelable(DIFFERENT_KEY);
            sameRadioSelection = savedInstanceState.getParcelable(SAME_RADIO_KEY);
            sameMultiSelection = savedInstanceState.getParcelable(SAME_MULTI_KEY);
        }

        // create or restore istances
        differentSelection = differentSelection != null ? differentSelection : new Selection(K3PlayType.THREE_DIFFERENT.getRequiredMaxCount());
        // A selection missing from the bundle is replaced by a new empty one, sized by the
        // required max count of the play type given here.
        sameRadioSelection = sameRadioSelection != null ? sameRadioSelection : new Selection(K3PlayType.THREE_SAME_RADIO.getRequiredMaxCount());
        sameMultiSelection = sameMultiSelection != null ? sameMultiSelection : new Selection(K3PlayType.TWO_SAME_MULTI.getRequiredMaxCount());

        // The BetPanel constructor looks up its config through getDigitBettingConfig, so that
        // config must already be available when restoreState runs.
        differentPanel = new BetPanel(K3PlayType.TWO_DIFFERENT, differentSelection);
        sameRadioPanel = new BetPanel(K3PlayType.TWO_SAME_RADIO, sameRadioSelection);
        sameMultiPanel = new BetPanel(K3PlayType.TWO_SAME_MULTI, sameMultiSelection);

        // Built after the three panels so the array holds the same objects as the fields.
        panels = new BetPanel[] {
                differentPanel,
                sameRadioPanel,
                sameMultiPanel,
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k3_options_two, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Context context = view.getContext();
        // Every summary computed below is pushed to this subject as a KeySummaryEvent.
        final PublishSubject subject = getEventSubject();

        //获取view
        View differentHeader = view.findViewById(R.id.k3_options_two_diff_header);
        LinearLayout differentContent = (LinearLayout) view.findViewById(R.id.k3_options_two_diff_content);
        TextView differentName = (TextView) differentHeader.findViewById(R.id.k3_play_type_name);
        TextView differentIntro = (TextView) view.findViewById(R.id.k3_play_type_intro);
        View sameRadioHeader = view.findViewById(R.id.k3_options_two_same_radio_header);
        LinearLayout[] sameRadioContent = new LinearLayout[]{
                (LinearLayout) view.findViewById(R.id.k3_options_two_same_radio_content0),
                (LinearLayout) view.findViewById(R.id.k3_options_two_same_radio_content1),
        };
        TextView sameRadioName = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_name);
        TextView sameRadioIntro = (TextView) sameRadioHeader.findViewById(R.id.k3_play_type_intro);
        View sameMultiHeader = view.findViewById(R.id.k3_options_two_same_multi_header);
        TextView sameMultiName = (TextView) sameMultiHeader.findViewById(R.id.k3_play_type_name);
        TextView sameMultiIntro = (TextView) sameMultiHeader.findViewById(R.id.k3_play_type_intro);
        LinearLayout sameMultiContent = (LinearLayout) view.findViewById(R.id.k3_options_two_same_multi_content);

        // Every row uses these sizes: options get this height with equal weight, and spacers get
        // this fixed width.
        final int optionHeight = getResources().getDimensionPixelSize(R.dimen.k3_options_height);
        final int optionSpace = getResources().getDimensionPixelSize(R.dimen.k3_options_column_space);

        // create subscriptions target
        final CompositeSubscription subscription = new CompositeSubscription();
        // Stored before any binding is added, so onDestroyView releases every subscription created
        // below, the click handlers included.
        this.viewSubscription = subscription;

        // bind headers
        differentName.setText(differentPanel.playType.getText());
        // The intro text is HTML produced by formatDescription from the panel's config, so it is
        // parsed with Html.fromHtml rather than set as plain text.
        differentIntro.setText(Html.fromHtml(formatDescription(differentPanel.config)));
        sameRadioName.setText(sameRadioPanel.playType.getText());
        sameRadioIntro.setText(Html.fromHtml(formatDescription(sameRadioPanel.config)));
        sameMultiName.setText(sameMultiPanel.playType.getText());
        sameMultiIntro.setText(Html.fromHtml(formatDescription(sameMultiPanel.config)));

        // create option widget
        //绑定与选号号码的数据 OptionView
        Func2<BetPanel, IndexPath, RectDigitOptionView> optionFactory = new Func2<BetPanel, IndexPath, RectDigitOptionView>() {
            @Override
            public RectDigitOptionView call(final BetPanel panel, final IndexPath path) {
                // Each call builds the view for one option path and binds it both ways: selection
                // state flows into the view, and clicks flow back into the selection.
                final RectDigitOptionView optionView = new RectDigitOptionView(context);
                optionView.setOption(panel.playType.getOptions().getOption(path));

                // bind selection state
                //绑定选择的选号状态
                subscription.add(panel.selection
                    .contentObservable()
                    .startWith(panel.selection.getContent())
                    .subscribe(new Action1<Content>() {
                        @Override
                        public void call(Content content) {
                            // The first call comes from startWith with the current content, so
                            // restored choices show at once; later calls redraw this view from its
                            // own path's state.
                            optionView.setOptionState(content.getState(path));
                        }
                    }));

                // bind action
                //绑定操作
                subscription.add(RxView.clicks(optionView).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Each click clears CacheCleaner's cache and then toggles this path. Any
                        // change the toggle emits reaches the option views and the summary through
                        // the contentObservable subscriptions.
                        CacheCleaner.clean();
                        panel.selection.toggle(path);
                    }
                }));

                return optionView;
            }
        };

        //开始绑定控件
        int itemIndex = 0;
        // A spacer of width optionSpace goes before every option except the first, so N options
        // get N-1 gaps. The options have width 0 and weight 1, so they share the remaining width
        // equally; for example, 6 options get 5 gaps.
        for (IndexPath iP : differentPanel.playType.getOptions().indexPaths()) {
            if (itemIndex > 0) {
                differentContent.addView(new View(context), new LinearLayout.LayoutParams(optionSpace, optionHeight));
            }
            //Option选号数据
            RectDigitOptionView optionView = optionFactory.call(differentPanel, iP);
            differentContent.addView(optionView, new LinearLayout.LayoutParams(0, optionHeight, 1));
            ++itemIndex;
        }

        // Same-radio has one row per section, taken from sameRadioContent. That array holds two
        // layouts, so the section count must not exceed two.
        for (int sectionIndex = 0, sectionCount = sameRadioPanel.playType.getOptions().getSectionCount(); sectionIndex < sectionCount; ++sectionIndex) {
            LinearLayout content = sameRadioContent[sectionIndex];

            // Reset for each row, so every row starts without a leading spacer.
            itemIndex = 0;
            for (int optionIndex = 0, optionCount = sameRadioPanel.playType.getOptions().getOptionCount(sectionIndex); optionIndex < optionCount; ++optionIndex) {
                if (itemIndex > 0) {
                    content.addView(new View(context), new LinearLayout.LayoutParams(optionSpace, optionHeight));
                }
                // The path is built explicitly as (section, option) here, while the other two
                // panels take their paths from indexPaths().
                RectDigitOptionView optionView = optionFactory.call(sameRadioPanel, IndexPath.create(sectionIndex, optionIndex));
                content.addView(optionView, new LinearLayout.LayoutParams(0, optionHeight, 1));
                ++itemIndex;
            }
        }

        // Reset before the third panel so its first option also gets no leading spacer.
        itemIndex = 0;
        for (IndexPath iP : sameMultiPanel.playType.getOptions().indexPaths()) {
            if (itemIndex > 0) {
                sameMultiContent.addView(new View(context), new LinearLayout.LayoutParams(optionSpace, optionHeight));
            }
            RectDigitOptionView optionView = optionFactory.call(sameMultiPanel, iP);
            sameMultiContent.addView(optionView, new LinearLayout.LayoutParams(0, optionHeight, 1));
            ++itemIndex;
        }

        // create entries observable

        //根据控件状态变化生成ContentEntry
        Func1<BetPanel, Observable<ContentEntry>> entryObservables = new Func1<BetPanel, Observable<ContentEntry>>() {
            @Override
            public Observable<ContentEntry> call(final BetPanel panel){
                // Emits the current content first through startWith, then each change, and wraps
                // every content as a ContentEntry of this panel's play type.
                return panel.selection
                    .contentObservable()
                    .startWith(panel.selection.getContent())
                    .map(new Func1<Content, ContentEntry>() {
                        @Override
                        public ContentEntry call(Content content) {
                            return ContentEntry.create(panel.playType, content);
                        }
                    });
            }
        };

        // summarize all content entries
        subscription.add(Observable.combineLatest(
            entryObservables.call(differentPanel),
            entryObservables.call(sameRadioPanel),
            entryObservables.call(sameMultiPanel),
            new Func3<ContentEntry, ContentEntry, ContentEntry, Summary>() {
                @Override
                public Summary call(ContentEntry entry, ContentEntry entry2, ContentEntry entry3) {
                    // combineLatest emits only after all three streams have emitted. Because each
                    // stream starts with its current content, a summary is posted right after view
                    // creation and again on every change in any panel.
                    return calcSummary(entry, entry2, entry3);
                }
            }).subscribe(new Action1<Summary>() {
                @Override
                public void call(Summary summary) {
                    // The summary is tagged with the TwoNum category before it goes to the shared
                    // subject.
                    subject.onNext(DigitBettingFragment2.KeySummaryEvent.create(getK3Category(), summary));
                }
            }));

        // Applies only when the config forbids selecting in more than one play type at once.
        if (!getDigitBettingConfig().isMultiplePlayType()) {
            // clear other selections if any non-empty selection changed.
            for (final BetPanel panel : panels) {
                // Empty contents are filtered out, so the clear() calls made below, which leave
                // those panels empty, do not start another round of clearing.
                subscription.add(panel.selection.contentObservable()
                    .filter(new Func1<Content, Boolean>() {
                        @Override
                        public Boolean call(Content content) {
                            return !content.isEmpty();
                        }
                    }).subscribe(new Action1<Content>() {
                        @Override
                        public void call(Content content) {
                            // Compared by reference, so only the panel that changed keeps its
                            // selection.
                            for (BetPanel p : TwoNumFragment.this.panels) {
                                if (p != panel) {
                                    p.selection.clear();
                                }
                            }
                        }
                    }));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops the selection streams from touching views that are
        // being torn down.
        this.viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        // The confirm screen opened for this fragment is K3PlayFragment.
        return K3PlayFragment.class;
    }

    @Override
    protected void resetSelection() {
        // Clears every panel; if the view is live, the content streams then reset the option views
        // and the summary.
        for (BetPanel panel : panels) {
            panel.selection.clear();
        }
    }

    /**
     * 二同号选号
     *
     */
    @NonNull
    public K3Categories getK3Category() {
        return K3Categories.TwoNum;
    }

    /**
     * 随机生成选项
     *
     * @param numbers 输入区数据
     */
    @Override
    protected void bindOptions(@NonNull ArrayWrapper<Integer> numbers) {
        // Finds which value appears twice. For example, [3,3,5] gives pair 3 and single 5; [3,5,3]
        // gives 3 and 5; and [5,3,3] falls to the last branch, giving pair 3 and single 5. The
        // input must hold three values; getOptionValues always supplies them as [pair, pair,
        // single].
        Integer duplicationIndex;
        Integer uniqueIndex;
        if (numbers.get(0).equals(numbers.get(1))) {
            duplicationIndex = numbers.get(0);
            uniqueIndex = numbers.get(2);
        } else if (numbers.get(0).equals(numbers.get(2))) {
            duplicationIndex = numbers.get(0);
            uniqueIndex = numbers.get(1);
        } else {
            duplicationIndex = numbers.get(1);
            uniqueIndex = numbers.get(0);
        }

        // Options are indexed by position in NUMBER_ARR, so the values are turned into option
        // indexes before paths are built.
        int indexOfDuplication = K3PlayType.NUMBER_ARR.indexOf(duplicationIndex);
        int indexOfUnique = K3PlayType.NUMBER_ARR.indexOf(uniqueIndex);

        Random random = new Random();
        ContentEntry entry;
        // Picks one of the three play types, each with the same chance: 0 is different, 1 is
        // same-radio, and anything else is same-multi.
        int playType = random.nextInt(3);
        if (playType == 0) {
            // The TreeSet keeps the two section-0 paths in sorted order and merges them if they
            // are equal.
            Set<IndexPath> set = new TreeSet<IndexPath>();
            set.add(IndexPath.create(0, indexOfDuplication));
            set.add(IndexPath.create(0, indexOfUnique));
            entry = ContentEntry.create(K3PlayType.TWO_DIFFERENT, new Content(ArrayWrapper.of(set.toArray(new IndexPath[set.size()]))));
        } else if (playType == 1) {
            // Single choice: the pair value goes in section 0 and the single value in section 1.
            IndexPath[] paths = new IndexPath[]{
                IndexPath.create(0, indexOfDuplication),
                IndexPath.create(1, indexOfUnique),
            };
            entry = ContentEntry.create(K3PlayType.TWO_SAME_RADIO, new Content(ArrayWrapper.of(paths)));
        } else {
            // Multi choice needs only the pair value; the single value is not used.
            IndexPath[] paths = new IndexPath[] {
                IndexPath.create(0, indexOfDuplication),
            };
            entry = ContentEntry.create(K3PlayType.TWO_SAME_MULTI, new Content(ArrayWrapper.of(paths)));
        }
        // Loads the entry into the panel with the matching play type and clears the other two.
        selectEntry(entry);
    }

    /**
     * 随机产生号码用来填充content选择区间
     *
     * @return 产生的3个随机数, 2个相同的+1个不同的
     */
    @Override
    @NonNull
    protected ArrayWrapper<Integer> getOptionValues() {
        // normal random
        Random random = new Random();
        // Shuffles a copy of the values and takes the first two as pair and single, so NUMBER_ARR
        // must hold at least two values. The result is ordered [pair, pair, single], as
        // bindOptions expects.
        List<Integer> list = K3PlayType.NUMBER_ARR.toList();
        Collections.shuffle(list, random);

        Integer duplicate = list.get(0);
        Integer unique = list.get(1);

        List<Integer> result = new ArrayList<Integer>(3);
        result.add(duplicate);
        result.add(duplicate);
        result.add(unique);

        return ArrayWrapper.of(result.toArray(new Integer[result.size()]));
    }

    @Override
    @NonNull
    protected Summary getSummary() {
        // Computes the same summary as the reactive stream, but synchronously from the current
        // selections.
        return calcSummary(this.differentPanel.createEntry(), this.sameRadioPanel.createEntry(), this.sameMultiPanel.createEntry());
    }

    @Override
    @Nullable
    protected ArrayWrapper<ContentEntry> getSelectedEntries() {
        List<ContentEntry> result = new ArrayList<ContentEntry>(3);
        for (BetPanel panel : this.panels) {
            // Panels whose selection forms no complete bet (zero units) contribute nothing.
            if (panel.getUnits() != 0) {
                // In compound mode the whole selection goes out as one entry. Otherwise the play
                // type splits it into one Content per single bet, and each becomes its own entry.
                // With no units in any panel, the result wraps an empty array.
                if (panel.config.isCompoundMode()) {
                    result.add(panel.createEntry());
                } else {
                    for (Content c : panel.playType.split(panel.selection.getContent())) {
                        result.add(ContentEntry.create(panel.playType, c));
                    }
                }
            }
        }
        return ArrayWrapper.wrap(result.toArray(new ContentEntry[result.size()]));
    }

    @Override
    protected void selectEntry(@NonNull ContentEntry entry) {
        // Matches by play type equality. If no panel matches, all three end up cleared.
        for (BetPanel panel : this.panels) {
            if (panel.playType.equals(entry.getPlayType())) {
                panel.selection.resetWithContent(entry.getContent());
            } else {
                panel.selection.clear();
            }
        }
    }

    /**
     * Adds up the units of all three panels to get the bet count. The prize range depends on how
     * many panels hold bets; with no units at all, the range is zero.
     */
    protected static Summary calcSummary(@NonNull ContentEntry entry, @NonNull ContentEntry entry2, @NonNull ContentEntry entry3) {
        final int units = entry.getUnits() + entry2.getUnits() + entry3.getUnits();
        if (units == 0) {
            return new Summary(units, Range.IntegerRange.ZERO);
        }

        // If the other two entries add nothing, the total equals this entry's units (for example
        // 4+0+0=4), and this play type's own prize range is used without scanning combinations.
        if (units == entry.getUnits()) {
            return new Summary(units, entry.getPlayType().calcPrizeRange(entry.getContent()));
        }

        if (units == entry2.getUnits()) {
            return new Summary(units, entry2.getPlayType().calcPrizeRange(entry2.getContent()));
        }

        if (units == entry3.getUnits()) {
            return new Summary(units, entry3.getPlayType().calcPrizeRange(entry3.getContent()));
        }

        // bad news, we have to scan the combination from all content entries with details

        ArrayWrapper<Content> contents = null;
        // Each entry with units is split into single bets. A null list marks a panel with no bets,
        // and collectCombinations and calcBonus skip it.
        if (entry.getUnits() > 0) {
            contents = entry.getPlayType().split(entry.getContent());
        }

        ArrayWrapper<Content> contents2 = null;
        if (entry2.getUnits() > 0) {
            contents2 = entry2.getPlayType().split(entry2.getContent());
        }

        ArrayWrapper<Content> contents3 = null;
        if (entry3.getUnits() > 0) {
            contents3 = entry3.getPlayType().split(entry3.getContent());
        }

        // Zero means "not set yet". Each candidate outcome is scored against every bet, and the
        // lowest and highest total prizes become the summary range.
        int minBonus = 0;
        int maxBonus = 0;
        // These are the sorted three-value outcomes on which at least one selected bet could win.
        Set<ArrayWrapper<Integer>> set = collectCombinations(contents, contents2, contents3);
        for (ArrayWrapper<Integer> orders : set) {
            int bonus = calcBonus(orders, contents, contents2, contents3);
            if (minBonus == 0 || bonus < minBonus) {
                minBonus = bonus;
            }
            if (maxBonus == 0 || bonus > maxBonus) {
                maxBonus = bonus;
            }
        }

        return new Summary(units, new Range.IntegerRange(minBonus, maxBonus));
    }

    /**
     * Returns the total prize the selected bets would pay if the draw were the given sorted
     * triple. A bet from the different panel may add its prize for each bet that matches, while
     * radio and multi add theirs at most once each.
     */
    private static int calcBonus(
        @NonNull ArrayWrapper<Integer> orders, // sorted orders
        @Nullable ArrayWrapper<Content> contents,
        @Nullable ArrayWrapper<Content> contents2,
        @Nullable ArrayWrapper<Content> contents3
    ) {
        int bonus = 0;

        // Converts each option index to its value; for example, a bet {2,5} against [2,2,5]
        // contains both values and wins.
        if (contents != null) {
            for (Content c : contents) {
                // for 二不同号: every selected number must in the orders
                boolean match = true;
                for (IndexPath p : c.getOptionalArray()) {
                    if (!orders.contains(K3PlayType.NUMBER_ARR.get(p.getIndex()))) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    bonus += K3PlayType.TWO_DIFFERENT_PRIZE;
                }
            }
        }

        // Looks for the pair x and the single z. For example, [1,4,4] reaches the third branch,
        // giving x=4 and z=1. With three distinct values there is no pair, so radio and multi bets
        // cannot win.
        final int x, z;
        final boolean calcRadioOrMulti;
        if (orders.get(0).equals(orders.get(1))) {
            x = orders.get(0);
            z = orders.get(2);
            calcRadioOrMulti = true;
        } else if (orders.get(0).equals(orders.get(2))) {
            x = orders.get(0);
            z = orders.get(1);
            calcRadioOrMulti = true;
        } else if (orders.get(1).equals(orders.get(2))){
            x = orders.get(1);
            z = orders.get(0);
            calcRadioOrMulti = true;
        } else {
            calcRadioOrMulti = false;
            x = z = 0;
        }

        if (calcRadioOrMulti) {
            // for 二同号单选: first option must be x, and second option must be z
            if (contents2 != null) {
                for (Content c : contents2) {
                    boolean match = true;
                    for (IndexPath p : c.getOptionalArray()) {
                        switch (p.getPart()) {
                            case 0:
                                if (!K3PlayType.NUMBER_ARR.get(p.getIndex()).equals(x)) {
                                    match = false;
                                }
                                break;
                            case 1:
                                if (!K3PlayType.NUMBER_ARR.get(p.getIndex()).equals(z)) {
                                    match = false;
                                }
                                break;
                            default:
                                match = false;
                                break;
                        }
                        if (!match) {
                            break;
                        }
                    }

                    if (match) {
                        bonus += K3PlayType.TWO_SAME_RADIO_PRIZE;
                        break;
                    }
                }
            }

            // for 二同号复选: x must selected
            if (contents3 != null) {
                for (Content c : contents3) {
                    if (K3PlayType.NUMBER_ARR.get(c.getOptionalArray().first().getIndex()).equals(x)) {
                        bonus += K3PlayType.TWO_SAME_MULTI_PRIZE;
                        break;
                    }
                }
            }
        }

        return bonus;
    }

    /**
     * Merges the candidate outcomes of all three bet kinds. Each generator sorts its triples, so
     * the same outcome from different bets has the same element order and the set can merge it.
     */
    private static Set<ArrayWrapper<Integer>> collectCombinations(@Nullable ArrayWrapper<Content> contents, @Nullable ArrayWrapper<Content> contents2, @Nullable ArrayWrapper<Content> contents3) {
        Set<ArrayWrapper<Integer>> set = new HashSet<ArrayWrapper<Integer>>();

        if (contents != null) {
            set.addAll(differentCombinations(contents));
        }

        if (contents2 != null) {
            set.addAll(sameRadioCombinations(contents2));
        }

        if (contents3 != null) {
            set.addAll(sameMultiCombinations(contents3));
        }

        return set;
    }

    /**
     * 二不同号: AB对C, BC对A, AC对B
     */
    @NonNull
    private static Set<ArrayWrapper<Integer>> differentCombinations(@NonNull ArrayWrapper<Content> contents) {
        // For each two-different bet, the third die can be any value in NUMBER_ARR, including one
        // of the bet's own values; for example, bet 2,5 with third value 2 gives [2,2,5].
        Set<ArrayWrapper<Integer>> set = new HashSet<ArrayWrapper<Integer>>();

        for (Content c : contents) {
            for (Integer uniq : K3PlayType.NUMBER_ARR) {
                List<Integer> list = new ArrayList<Integer>();
                for (IndexPath p : c.getOptionalArray()) {
                    list.add(K3PlayType.NUMBER_ARR.get(p.getIndex()));
                }
                list.add(uniq);
                Collections.sort(list);

                set.add(ArrayWrapper.wrap(list.toArray(new Integer[list.size()])));
            }
        }
        return set;
    }

    /**
     * 二同号单选: AA对B
     */
    @NonNull
    private static Set<ArrayWrapper<Integer>> sameRadioCombinations(@NonNull ArrayWrapper<Content> contents) {
        Set<ArrayWrapper<Integer>> set = new HashSet<ArrayWrapper<Integer>>();

        // The section-0 value is added twice and the section-1 value once. For example, 4 in
        // section 0 and 1 in section 1 give the sorted outcome [1,4,4].
        for (Content c : contents) {
            List<Integer> list = new ArrayList<Integer>();
            for (IndexPath p : c.getOptionalArray()) {
                Integer v = K3PlayType.NUMBER_ARR.get(p.getIndex());
                list.add(v);
                if (p.getPart() == 0) {
                    list.add(v);
                }
            }
            Collections.sort(list);

            set.add(ArrayWrapper.wrap(list.toArray(new Integer[list.size()])));
        }
        return set;
    }

    /**
     *二同号复选: AA对B
     */
    @NonNull
    private static Set<ArrayWrapper<Integer>> sameMultiCombinations(@NonNull ArrayWrapper<Content> contents) {
        Set<ArrayWrapper<Integer>> set = new HashSet<ArrayWrapper<Integer>>();

        for (Content c : contents) {
            // Only the first selected path of each multi bet is read. Every other value is paired
            // with it as the single; equal values are skipped so the result stays a true pair plus
            // a single.
            Integer dup = K3PlayType.NUMBER_ARR.get(c.getOptionalArray().first().getIndex());

            for (Integer uniq : K3PlayType.NUMBER_ARR) {
                if (dup.equals(uniq)) {
                    continue;
                }

                List<Integer> list = new ArrayList<Integer>();
                list.add(dup);
                list.add(dup);
                list.add(uniq);
                Collections.sort(list);

                set.add(ArrayWrapper.wrap(list.toArray(new Integer[list.size()])));
            }
        }
        return set;
    }

    /**
     * Groups what one play type needs on this screen: its K3PlayType, the config entry with the
     * same id, and the Selection that holds the user's choices.
     */
    private class BetPanel {

        final K3PlayType playType;
        final BasicData.DigitPlayTypeConfig config;
        final Selection selection;

        private BetPanel(final K3PlayType playType, Selection selection) {
            this.playType = playType;
            this.selection = selection;
            // Uses the first config whose play type id equals this play type's id. As an inner
            // class it reads the fragment's betting config.
            this.config = getDigitBettingConfig().getPlayTypes().firstMatch(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.DigitPlayTypeConfig digitPlayTypeConfig) {
                    return playType.getId() == digitPlayTypeConfig.getPlayType();
                }
            });
        }

        public int getUnits() {
            // The number of bets is worked out by the play type from the current content, so it
            // follows every toggle.
            return this.playType.calcUnits(this.selection.getContent());
        }

        public ContentEntry createEntry() {
            // Wraps the current content at the moment of the call; later toggles do not change the
            // returned entry.
            return ContentEntry.create(this.playType, this.selection.getContent());
        }
    }
}
