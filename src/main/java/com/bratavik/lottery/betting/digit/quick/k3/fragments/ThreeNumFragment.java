/*
 * Builds and drives a betting screen for four K3 play types, each held as a PlayTypeState that
 * pairs the play type with its Selection and its matching config. restoreState creates these
 * states from a saved Bundle or as empty selections, and the view and save callbacks depend on it
 * having run first. onViewCreated builds option views that toggle the selections and redraw from
 * their content streams. It also merges the four streams into a Summary that is pushed to the
 * event subject. computeSummary turns the four entries into a unit count and a bonus range, while
 * getOptionValues and bindOptions produce a random pick and apply it through selectEntry.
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
import com.bratavik.lottery.betting.cache.CacheCleaner;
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
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.models.BasicData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func4;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class ThreeNumFragment extends DigitBettingFragment {

    /**
     * Bundle keys for the four saved selections; each must differ from the others and from any key
     * the superclass writes into the same Bundle.
     */
    private static final String KEY_DIFFERENT = "SELECTION_DIFFERENT";
    private static final String KEY_SAME_RADIO = "SELECTION_SAME_RADIO";
    private static final String KEY_SAME_ALL = "SELECTION_SAME_ALL";
    private static final String KEY_CONSECUTIVE_ALL = "SELECTION_CONSECUTIVE_ALL";

    /**
     * Starts as an empty subscription so that onDestroyView can unsubscribe even if onViewCreated
     * never replaced it.
     */
    private Subscription viewSubscription = Subscriptions.empty();

    private PlayTypeState differentOption;
    private PlayTypeState sameRadioOption;
    private PlayTypeState sameAllOption;
    private PlayTypeState consecutiveAllOption;
    /**
     * Fixed order of different, same radio, same all, consecutive all; resetSelection,
     * selectEntry, getSelectedEntries and the single-play-type clearing all loop over it.
     */
    private PlayTypeState[] options;

    @NonNull
    @Override
    public IDigitBettingCategory getBettingCategory() {
        // Returns the same category as getK3Category.
        return getK3Category();
    }

    /**
     * The arguments built here from the entry come back to restoreState as its arguments Bundle.
     */
    public static ThreeNumFragment newInstance(ContentEntry entry) {
        ThreeNumFragment frag = new ThreeNumFragment();
        frag.setArguments(createArguments(entry));
        return frag;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the states that restoreState created, so it throws a NullPointerException if it is
        // called before restoreState.
        outState.putParcelable(KEY_DIFFERENT, differentOption.selection);
        outState.putParcelable(KEY_SAME_RADIO, sameRadioOption.selection);
        outState.putParcelable(KEY_SAME_ALL, sameAllOption.selection);
        outState.putParcelable(KEY_CONSECUTIVE_ALL, consecutiveAllOption.selection);
    }

    @Override
    protected void restoreState(@Nullable Bundle savedInstanceState, @Nullable Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        Selection different = null;
        Selection sameRadio = null;
        Selection sameAll = null;
        Selection consecutiveAll = null;

        if (savedInstanceState != null) {
            different = savedInstanceState.getParcelable(KEY_DIFFERENT);
            sameRadio = savedInstanceState.getParcelable(KEY_SAME_RADIO);
            sameAll = savedInstanceState.getParcelable(KEY_SAME_ALL);
            consecutiveAll = savedInstanceState.getParcelable(KEY_CONSECUTIVE_ALL);
        }

        // Any selection not found in the Bundle, such as on a first launch, starts empty, sized by
        // its play type's required max count.
        if (different == null) {
            different = new Selection(K3PlayType.THREE_DIFFERENT.getRequiredMaxCount());
        }
        if (sameRadio == null) {
            sameRadio = new Selection(K3PlayType.THREE_SAME_RADIO.getRequiredMaxCount());
        }
        if (sameAll == null) {
            sameAll = new Selection(K3PlayType.THREE_SAME_ALL.getRequiredMaxCount());
        }
        if (consecutiveAll == null) {
            consecutiveAll = new Selection(K3PlayType.THREE_CONSECUTIVE_ALL.getRequiredMaxCount());
        }
        // Each PlayTypeState looks up its config in the constructor, so the betting config must
        // already be available at this point.
        differentOption = new PlayTypeState(K3PlayType.THREE_DIFFERENT, different);
        sameRadioOption = new PlayTypeState(K3PlayType.THREE_SAME_RADIO, sameRadio);
        sameAllOption = new PlayTypeState(K3PlayType.THREE_SAME_ALL, sameAll);
        consecutiveAllOption = new PlayTypeState(K3PlayType.THREE_CONSECUTIVE_ALL, consecutiveAll);
        options = new PlayTypeState[]{differentOption, sameRadioOption, sameAllOption, consecutiveAllOption};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.k3_options_three, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();
        final PublishSubject subject = getEventSubject();
        final View diffOptionHeaderView = view.findViewById(R.id.k3_options_three_diff_header);
        final LinearLayout diffOptionContentView = (LinearLayout) view.findViewById(R.id.k3_options_three_diff_content);
        final TextView diffNameView = (TextView) diffOptionHeaderView.findViewById(R.id.k3_play_type_name);
        final TextView diffTextView = (TextView) diffOptionHeaderView.findViewById(R.id.k3_play_type_intro);
        final View sameRadioOptionHeaderView = view.findViewById(R.id.k3_options_three_same_radio_header);
        final LinearLayout sameRadioOptionContentView = (LinearLayout) view.findViewById(R.id.k3_options_three_same_radio_content);
        final TextView sameRadioNameView = (TextView) sameRadioOptionHeaderView.findViewById(R.id.k3_play_type_name);
        final TextView sameRadioTextView = (TextView) sameRadioOptionHeaderView.findViewById(R.id.k3_play_type_intro);
        final LinearLayout otherOptionContentView = (LinearLayout) view.findViewById(R.id.k3_options_three_other_content);
        final int optionHeight = getResources().getDimensionPixelSize(R.dimen.k3_options_height);
        final int option2Height = getResources().getDimensionPixelSize(R.dimen.k3_options_height2);
        final int columnSpace = getResources().getDimensionPixelSize(R.dimen.k3_options_column_space);
        // viewSubscription keeps this composite so that onDestroyView can drop every subscription
        // made for this view.
        final CompositeSubscription subscription = new CompositeSubscription();
        viewSubscription = subscription;

        // Only the different and same radio groups have header views with a name and an HTML
        // description; the other two get a prize text on the option view itself.
        diffNameView.setText(differentOption.playType.getText());
        diffTextView.setText(Html.fromHtml(formatDescription(differentOption.config)));

        sameRadioNameView.setText(sameRadioOption.playType.getText());
        sameRadioTextView.setText(Html.fromHtml(formatDescription(sameRadioOption.config)));

        // Builds one tappable option for a given state and index path: a click toggles that index
        // in the selection, and every content change redraws the view with that index's state.
        final Func2<PlayTypeState, IndexPath, RectDigitOptionView> createOptionView = new Func2<PlayTypeState, IndexPath, RectDigitOptionView>() {
            @Override
            public RectDigitOptionView call(final PlayTypeState state, final IndexPath indexPath) {
                final RectDigitOptionView optionView = new RectDigitOptionView(context);
                final Action1<Void> toggleOption = new Action1<Void>() {
                    @Override
                    public void call(Void avoid) {
                        // Runs before each toggle, so the cache is cleared before the selection
                        // changes.
                        CacheCleaner.clean();
                        state.selection.toggle(indexPath);
                    }
                };
                final Action1<Content> applyState = new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        optionView.setOptionState(content.getState(indexPath));
                    }
                };
                optionView.setOption(state.playType.getOptions().getOption(indexPath));
                // startWith emits the current content first, so the view shows restored selections
                // at once instead of waiting for the next change.
                subscription.add(state.selection.contentObservable().startWith(state.selection.getContent()).subscribe(applyState));
                subscription.add(RxView.clicks(optionView).subscribe(toggleOption));
                return optionView;
            }
        };
        // Lays options out in one row with equal weights; a columnSpace-wide spacer goes before
        // every option except the first, so three options give option, spacer, option, spacer,
        // option.
        int index = 0;
        for (IndexPath indexPath : differentOption.playType.getOptions().indexPaths()) {
            if (index > 0) {
                diffOptionContentView.addView(new View(context), new LinearLayout.LayoutParams(columnSpace, optionHeight));
            }
            diffOptionContentView.addView(createOptionView.call(differentOption, indexPath), new LinearLayout.LayoutParams(0, optionHeight, 1));
            index++;
        }

        index = 0;
        for (IndexPath indexPath : sameRadioOption.playType.getOptions().indexPaths()) {
            if (index > 0) {
                sameRadioOptionContentView.addView(new View(context), new LinearLayout.LayoutParams(columnSpace, optionHeight));
            }
            sameRadioOptionContentView.addView(createOptionView.call(sameRadioOption, indexPath), new LinearLayout.LayoutParams(0, optionHeight, 1));
            index++;
        }

        // Same all and consecutive all each show one option, taken from the first index path of
        // their play type.
        final RectDigitOptionView sameAllOptionView = createOptionView.call(sameAllOption, sameAllOption.playType.getOptions().indexPaths().first());
        // The prize string is formatted with the constant 40, and the consecutive-all string below
        // with 10.
        sameAllOptionView.setDesc(getString(R.string.k3_three_same_all_prize, 40));
        otherOptionContentView.addView(sameAllOptionView, new LinearLayout.LayoutParams(0, option2Height, 1));

        otherOptionContentView.addView(new View(context), new LinearLayout.LayoutParams(columnSpace, option2Height));

        final RectDigitOptionView consecutiveAllOptionView = createOptionView.call(consecutiveAllOption, consecutiveAllOption.playType.getOptions().indexPaths().first());
        consecutiveAllOptionView.setDesc(getString(R.string.k3_three_consecutive_all_prize, 10));
        otherOptionContentView.addView(consecutiveAllOptionView, new LinearLayout.LayoutParams(0, option2Height, 1));

        final Func4<ContentEntry, ContentEntry, ContentEntry, ContentEntry, Summary> combineSummary = new Func4<ContentEntry, ContentEntry, ContentEntry, ContentEntry, Summary>() {
            @Override
            public Summary call(ContentEntry diff, ContentEntry sameRadio, ContentEntry sameAll, ContentEntry consecutiveAll) {
                return computeSummary(diff, sameRadio, sameAll, consecutiveAll);
            }
        };
        // Maps a state to a stream of ContentEntry values that starts with the current content, so
        // the stream has a value before any change happens.
        final Func1<PlayTypeState, Observable<ContentEntry>> toEntry = new Func1<PlayTypeState, Observable<ContentEntry>>() {
            @Override
            public Observable<ContentEntry> call(final PlayTypeState state) {
                return state.selection.contentObservable().startWith(state.selection.getContent()).map(new Func1<Content, ContentEntry>() {
                    @Override
                    public ContentEntry call(Content content) {
                        return ContentEntry.create(state.playType, content);
                    }
                });
            }
        };
        // combineLatest emits only after all four sources have emitted; the startWith in toEntry
        // makes that happen at subscription, so a summary is published right away and again on
        // every later change.
        subscription.add(Observable.combineLatest(toEntry.call(differentOption), toEntry.call(sameRadioOption),
                toEntry.call(sameAllOption), toEntry.call(consecutiveAllOption), combineSummary).subscribe(new Action1<Summary>() {
            @Override
            public void call(Summary summary) {
                subject.onNext(DigitBettingFragment2.KeySummaryEvent.create(getK3Category(), summary));
            }
        }));
        // When the config does not allow several play types at once, a selection becoming
        // non-empty clears the other three. The isEmpty filter stops the clearing from starting a
        // new round of clears if clear emits empty content.
        if (!getDigitBettingConfig().isMultiplePlayType()) {
            for (final PlayTypeState current : options) {
                subscription.add(current.selection.contentObservable().filter(new Func1<Content, Boolean>() {
                    @Override
                    public Boolean call(Content content) {
                        return !content.isEmpty();
                    }
                }).subscribe(new Action1<Content>() {
                    @Override
                    public void call(Content content) {
                        for (PlayTypeState other : options) {
                            if (other == current) {
                                continue;
                            }
                            other.selection.clear();
                        }
                    }
                }));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the click and content subscriptions tied to the views being destroyed before the
        // superclass tears the view down.
        viewSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected Class<? extends BettingConfirmFragment> getConfirmActivityClass() {
        return K3PlayFragment.class;
    }

    @NonNull
    public K3Categories getK3Category() {
        return K3Categories.ThreeNum;
    }

    @Override
    protected void resetSelection() {
        // Clears all four play types in the order of the options array.
        for (PlayTypeState state : options) {
            state.selection.clear();
        }
    }

    @Override
    protected void bindOptions(@NonNull ArrayWrapper<Integer> options) {
        final ContentEntry entry;
        // A leading 0 is the marker produced by getOptionValues; it selects same all or
        // consecutive all with equal chance, each at its single index path (0, 0).
        if (options.get(0) == 0) {
            if (new Random().nextInt(2) == 0) {
                entry = ContentEntry.create(K3PlayType.THREE_SAME_ALL,
                        new Content(ArrayWrapper.of(IndexPath.create(0, 0))));
            } else {
                entry = ContentEntry.create(K3PlayType.THREE_CONSECUTIVE_ALL,
                        new Content(ArrayWrapper.of(IndexPath.create(0, 0))));
            }

        } else {
            // Three equal values select the same radio option for that value; option indexes are
            // value minus 1, so a pick of 4, 4, 4 selects index path (0, 3).
            if (options.get(0).equals(options.get(1)) && options.get(0).equals(options.get(2))) {
                entry = ContentEntry.create(K3PlayType.THREE_SAME_RADIO,
                        new Content(ArrayWrapper.of(IndexPath.create(0, options.get(0) - 1))));
            } else {
                // Any other triple selects those three indexes in the different play type; for
                // example 2, 5, 6 becomes (0, 1), (0, 4), (0, 5).
                entry = ContentEntry.create(K3PlayType.THREE_DIFFERENT,
                        new Content(ArrayWrapper.of(IndexPath.create(0, options.get(0) - 1), IndexPath
                                .create(0, options.get(1) - 1), IndexPath.create(0, options.get(2) - 1))));
            }
        }
        // Sets the chosen play type and clears the other three, so a random pick replaces whatever
        // was selected.
        selectEntry(entry);
    }

    @NonNull
    @Override
    protected ArrayWrapper<Integer> getOptionValues() {
        Integer[] values;
        final Random random = new Random();
        // Each of the three shapes bindOptions understands is chosen with probability one in
        // three: the single marker 0, three equal values, or three values taken from a shuffled
        // number list.
        final int index = random.nextInt(3);
        if (index == 0) {
            // 0 marks a random pick between "same all" and "consecutive all"
            values = new Integer[]{0};
        } else if (index == 1) {
            // 选3个相同的号
            final Integer element = K3PlayType.NUMBER_ARR.get(random.nextInt(K3PlayType.NUMBER_ARR.toList().size()));
            // The same random element is repeated three times, which routes bindOptions to its
            // same radio branch.
            values = new Integer[]{element, element, element};
        } else {
            // 选择3个没有重复的号
            final List<Integer> numbers = K3PlayType.NUMBER_ARR.toList();
            // Shuffling and taking the first three gives values from three different list
            // positions; subList throws if NUMBER_ARR has fewer than three entries.
            Collections.shuffle(numbers, random);
            return ArrayWrapper.wrap(numbers.subList(0, 3).toArray(new Integer[3]));
        }
        return ArrayWrapper.of(values);
    }

    @NonNull
    @Override
    protected Summary getSummary() {
        // Computes the same result as the live combineLatest stream, but from the current
        // selections on demand.
        final ContentEntry diffEntry = differentOption.toEntry();
        final ContentEntry sameRadioEntry = sameRadioOption.toEntry();
        final ContentEntry sameAllEntry = sameAllOption.toEntry();
        final ContentEntry consecutiveAllEntry = consecutiveAllOption.toEntry();
        return computeSummary(diffEntry, sameRadioEntry, sameAllEntry, consecutiveAllEntry);
    }

    @Nullable
    @Override
    protected ArrayWrapper<ContentEntry> getSelectedEntries() {
        final List<ContentEntry> entries = new ArrayList<ContentEntry>(4);
        for (PlayTypeState option : options) {
            // Play types with zero units add nothing, so an empty selection never yields an entry.
            if (option.getUnits() == 0) {
                continue;
            }
            // Compound mode keeps the whole selection as one entry; otherwise split breaks it into
            // one entry per content it returns, so the list can grow beyond its initial capacity
            // of 4.
            if (option.config.isCompoundMode()) {
                entries.add(option.toEntry());
            } else {
                for (Content content : option.playType.split(option.selection.getContent())) {
                    entries.add(ContentEntry.create(option.playType, content));
                }
            }
        }
        return ArrayWrapper.wrap(entries.toArray(new ContentEntry[entries.size()]));
    }

    @Override
    protected void selectEntry(@NonNull ContentEntry entry) {
        // Only the state whose play type equals the entry's play type gets the content; the other
        // three are cleared.
        for (PlayTypeState option : options) {
            if (option.playType.equals(entry.getPlayType())) {
                option.selection.resetWithContent(entry.getContent());
            } else {
                option.selection.clear();
            }
        }
    }

    protected static Summary computeSummary(@NonNull ContentEntry diff, @NonNull ContentEntry sameRadio, @NonNull ContentEntry sameAll, @NonNull ContentEntry consecutiveAll) {
        // The total units are the sum over the four play types; with zero units the summary is
        // zero units and a zero range.
        final int units = diff.getUnits() + sameRadio.getUnits() + sameAll.getUnits() + consecutiveAll.getUnits();
        final int minBonus;
        final int maxBonus;

        if (units == 0) {
            return new Summary(0, Range.IntegerRange.ZERO);
        } else {
            // Nested ternary where && binds tighter than ||. Consecutive all selected while diff
            // does not cover every option gives 10. Otherwise, diff selected, or same all selected
            // while same radio does not cover all, gives 40. Otherwise, same radio selected gives
            // 480 when same all is also selected and same radio covers all, or 240 when not.
            // Anything else gives 0. For example, consecutive all alone gives 10 when diff's
            // option count is non-zero.
            minBonus = consecutiveAll.getUnits() > 0 && !coversAllOptions(diff) ? 10
                    : diff.getUnits() > 0 || sameAll.getUnits() > 0 && !coversAllOptions(sameRadio) ? 40
                    : sameRadio.getUnits() > 0 ? sameAll.getUnits() > 0 && coversAllOptions(sameRadio) ? 480 : 240
                    : 0;
            // Same radio takes precedence for the maximum: 280 with same all also selected, 240
            // without it.
            if (sameRadio.getUnits() > 0) {
                maxBonus = sameAll.getUnits() > 0 ? 280 : 240;
            } else if (diff.getUnits() > 0) {
                if (consecutiveAll.getUnits() > 0) {
                    // 50 when any split combination is made of consecutive numbers
                    boolean hasDifferent = false;
                    // A split combination counts when each index is exactly one more than the one
                    // before it, in the order the content holds them; indexes 1, 2, 3 count, while
                    // 1, 3, 4 stops at 3.
                    for (Content content : diff.getPlayType().split(diff.getContent())) {
                        boolean isDifferent = true;
                        int value = -1;
                        for (IndexPath indexPath : content.getOptionalArray()) {
                            if (value == -1) {
                                value = indexPath.getIndex();
                            } else if (indexPath.getIndex() == value + 1) {
                                value = indexPath.getIndex();
                            } else {
                                isDifferent = false;
                                break;
                            }
                        }
                        if (isDifferent) {
                            hasDifferent = true;
                            break;
                        }
                    }
                    // The result is 50 when at least one combination counts, otherwise 40, so diff
                    // with consecutive all ranges up to 50.
                    maxBonus = hasDifferent ? 50 : 40;
                } else {
                    maxBonus = 40;
                }
            } else if (sameAll.getUnits() > 0) {
                maxBonus = 40;
            } else if (consecutiveAll.getUnits() > 0) {
                maxBonus = 10;
            } else {
                // impossible
                maxBonus = 0;
            }
        }
        return new Summary(units, new Range.IntegerRange(minBonus, maxBonus));
    }

    /**
     * True when the number of selected index paths equals the option count summed over every
     * section; only sizes are compared, so a play type with one section of N options is covered
     * when N index paths are selected.
     */
    private static boolean coversAllOptions(@NonNull ContentEntry entry) {
        int count = 0;
        for (int i = 0; i < entry.getPlayType().getOptions().getSectionCount(); i++) {
            count += entry.getPlayType().getOptions().getOptionCount(i);
        }
        return entry.getContent().getOptionalArray().size() == count;
    }

    /**
     * Inner, non-static class so that the constructor can reach getDigitBettingConfig on the
     * fragment.
     */
    private class PlayTypeState {
        final K3PlayType playType;
        final Selection selection;
        final BasicData.DigitPlayTypeConfig config;

        private PlayTypeState(final K3PlayType playType, Selection selection) {
            this.playType = playType;
            this.selection = selection;
            // The config is the first entry in the betting config whose play type equals this play
            // type's id.
            config = getDigitBettingConfig().getPlayTypes().firstMatch(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {
                @Override
                public Boolean call(BasicData.DigitPlayTypeConfig config) {
                    return playType.getId() == config.getPlayType();
                }
            });
        }

        /**
         * Units come from the play type's own calculation over the current selection content;
         * getSelectedEntries skips states where this is 0.
         */
        public int getUnits() {
            return playType.calcUnits(selection.getContent());
        }

        public ContentEntry toEntry() {
            return ContentEntry.create(playType, selection.getContent());
        }
    }
}
