/*
 * Builds a two-line digit betting options screen and answers filter requests for this fragment's
 * betting category. Each line has a number grid, a random-pick button and a selector button that
 * opens a shared popup picker. The picker chooses how many numbers a random pick takes.
 * addSectionViews creates the picker and both line sections, and setupSelectionItem wires each
 * section to the shared selection. Random picks, validation and filter building all read or
 * rewrite selection's Content, where index 0 is the first line and 1 the second. Subclasses supply
 * the per-line counts and the filter types.
 */
package com.bratavik.lottery.betting.digit.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.events.BusEvent;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.BaseActivity;
import com.bratavik.lottery.betting.digit.R;
import com.bratavik.lottery.betting.digit.adapters.ConstrainedOptionAdapter;
import com.bratavik.lottery.betting.digit.defines.FilterType;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.FilterInfo;
import com.bratavik.lottery.betting.digit.models.IDigitPlayType;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.utils.DigitTextHelper;
import com.bratavik.lottery.core.combinatorics.CombinationObservable;
import com.bratavik.lottery.core.picker.ItemAdapter;
import com.bratavik.lottery.core.picker.PopupSelector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Acts as a touch interceptor so that a tap which dismisses the popup picker can be told apart
 * from a plain tap on a selector button.
 */
public abstract class DigitFilterFragment extends DigitBettingOptionsFragment implements BaseActivity.TouchInterceptor {

    /**
     * Starts as an empty subscription rather than null, so onDestroyView can unsubscribe even if
     * onViewCreated never assigned the real one.
     */
    private Subscription filterSubscription = Subscriptions.empty();

    protected PopupSelector<String> optionPicker;
    /**
     * Set in intercept from the result of dismiss, then read and cleared by the next selector
     * button click.
     */
    protected boolean pickerJustClosed;
    protected Button firstRandomButton, secondRandomButton;
    protected final String minSelectionFormat = "至少选%d个";

    @Override
    public void onAttach(Activity activity) {
        // The host activity must be the core BaseActivity, or this cast throws. Registering lets
        // intercept see every touch before the views do.
        super.onAttach(activity);
        ((com.bratavik.lottery.core.views.BaseActivity) getActivity()).addTouchInterceptor(this);
    }

    /**
     * Unregisters the interceptor added in onAttach, so the activity stops forwarding touches to a
     * detached fragment.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((com.bratavik.lottery.core.views.BaseActivity) getActivity()).removeTouchInterceptor(this);
    }

    /**
     * Closes any open picker so its popup does not stay up while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (optionPicker != null) {
            optionPicker.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_digit_options_two_selection_root, container, false);
    }

    /**
     * Subscribes to filter events from the shared event subject and keeps the subscription until
     * the view is destroyed.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PublishSubject<BusEvent> events = getEventSubject();

        // Lets through only events whose category equals this fragment's betting category, so
        // other fragments' filter requests are ignored.
        Func1<DigitBettingFragment2.CategoryEvent, Boolean> categoryFilter = new Func1<DigitBettingFragment2.CategoryEvent, Boolean>() {
            @Override
            public Boolean call(DigitBettingFragment2.CategoryEvent categoryEvent) {
                return getBettingCategory().equals(categoryEvent.getCategory());
            }
        };

        CompositeSubscription compositeSubscription = new CompositeSubscription();

        compositeSubscription.add(events.ofType(DigitBettingFragment2.FilterEvent.class).filter(categoryFilter).subscribe(new Action1<DigitBettingFragment2.FilterEvent>() {
            @Override
            public void call(DigitBettingFragment2.FilterEvent filterEvent) {
                // validateFilter runs first, so its more specific messages win over the
                // empty-selection message below.
                if (!validateFilter()) {
                    return;
                }
                ArrayWrapper<ContentEntry> entries = getSelectedEntries();
                if (ArrayWrapper.isNullOrEmpty(entries)) {
                    showMessage(getString(R.string.betting_digit_err_units_zero));
                    return;
                }

                // Only the first selected entry is filtered, together with the filter infos built
                // from the current selection.
                startFilter(entries.first(), buildFilterInfos());
            }
        }));

        this.filterSubscription = compositeSubscription;
    }

    @Override
    public void onDestroyView() {
        // Ends the filter subscription before the view goes away, so filter events no longer reach
        // a fragment without views.
        filterSubscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void addSectionViews(ScrollView scrollView) {
        // One picker is shared by both lines; the selectionId passed to its callbacks tells which
        // line opened it.
        optionPicker = new PopupSelector<>(getActivity());
        optionPicker.setCallback(new PopupSelector.Callback<String>() {
            @Override
            public void onPopupShow(int selectionId, View selectorView, GridView popupMenu, ItemAdapter<String> optionsAdapter) {
                // Lays the choices out six per row, with one-pixel gaps that let the white grid
                // background show as lines.
                popupMenu.setNumColumns(6);
                popupMenu.setHorizontalSpacing(1);
                popupMenu.setVerticalSpacing(1);
                popupMenu.setBackgroundColor(Color.WHITE);
                optionsAdapter.setViewFactory(new ItemAdapter.ViewFactory() {
                    @Override
                    public TextView create(Context context) {
                        TextView itemView = new TextView(getActivity());
                        itemView.setGravity(Gravity.CENTER);
                        itemView.setTextSize(26);
                        int vp = DensityUtil.dip2px(getActivity(), 10);
                        itemView.setPadding(0, vp, 0, vp);
                        itemView.setTextColor(Color.WHITE);
                        itemView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
                        return itemView;
                    }
                });
                // Each line's choices are formatted with formatNumbersWith from that line's
                // minimum count and the larger of its maximum and option counts. Each choice uses
                // that line's colour.
                if (selectionId == R.id.betting_digit_options_two_selection_first_selection) {
                    optionsAdapter.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_digit_two_selection_first_selection_text));
                    optionsAdapter.setItems(DigitTextHelper.formatNumbersWith(getFirstMinCount(), Math.max(getFirstMaxCount(), getFirstOptionCount()), "%d"));
                } else if (selectionId == R.id.betting_digit_options_two_selection_second_selection) {
                    optionsAdapter.setBackgroundColor(getActivity().getResources().getColor(R.color.betting_digit_two_selection_second_selection_text));
                    optionsAdapter.setItems(DigitTextHelper.formatNumbersWith(getSecondMinCount(), Math.max(getSecondMaxCount(), getSecondOptionCount()), "%d"));
                }
            }

            @Override
            public void onItemSelected(int selectionId, TextView selectorView, String item, int position) {
                if (optionPicker != null) {
                    optionPicker.dismiss();
                }
                // Items were formatted with "%d", so parsing gives back the count the user tapped.
                int count = Integer.parseInt(item);
                if (selectionId == R.id.betting_digit_options_two_selection_first_selection) {
                    // Picks at once, then stores the count on the selector button so later
                    // random-button taps reuse it. The button text is updated to show the count.
                    randomSelect(count, true);
                    firstRandomButton.setTag(R.id.betting_digit_options_random_amount, count);
                    firstRandomButton.setText(count + "个");
                } else if (selectionId == R.id.betting_digit_options_two_selection_second_selection) {
                    randomSelect(count, false);
                    secondRandomButton.setTag(R.id.betting_digit_options_random_amount, count);
                    secondRandomButton.setText(count + "个");
                }
            }
        });

        // Both sections come from one inflated layout and are set up the same way, differing only
        // by the first flag.
        View content = LayoutInflater.from(getActivity()).inflate(R.layout.betting_digit_options_two_selection, scrollView, false);

        View firstSelection = content.findViewById(R.id.betting_digit_options_two_selection_first_selection);
        setupSelectionItem(firstSelection, true);
        // This is the same view that setupSelectionItem configures as the selector, looked up by
        // the same id, so its amount tag is the one the random button reads.
        firstRandomButton = (Button) firstSelection.findViewById(R.id.betting_digit_options_two_selection_item_random_options);

        View secondSelection = content.findViewById(R.id.betting_digit_options_two_selection_second_selection);
        setupSelectionItem(secondSelection, false);
        secondRandomButton = (Button) secondSelection.findViewById(R.id.betting_digit_options_two_selection_item_random_options);

        // This control re-picks through the no-argument randomSelect, which is declared elsewhere.
        View randomView = content.findViewById(R.id.betting_digit_options_random);
        randomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomSelect();
            }
        });

        scrollView.addView(content);
    }

    /**
     * Styles one line's section, wires its random and selector buttons, and attaches a grid
     * adapter bound to the shared selection and play type. The initial pick amount is the line's
     * minimum count.
     */
    private void setupSelectionItem(View selectionItem, final boolean first) {
        int option = first ? getFirstMinCount() : getSecondMinCount();

        TextView title = (TextView) selectionItem.findViewById(R.id.betting_digit_options_two_selection_item_title);
        title.setBackgroundResource(first ? R.drawable.betting_digit_options_two_selection_first_selection_title_bg : R.drawable.betting_digit_options_two_selection_second_selection_title_bg);
        title.setText((first ? getFirstLineLabel() : getSecondLineLabel()) + "选号");

        TextView tip = (TextView) selectionItem.findViewById(R.id.betting_digit_options_two_selection_item_tip);
        tip.setText(String.format(minSelectionFormat, option));

        Button random = (Button) selectionItem.findViewById(R.id.betting_digit_options_two_selection_item_random);
        random.setTag(R.id.ids_id, selectionItem.getId());
        random.setBackgroundDrawable(getActivity().getResources().getDrawable(
                first ? R.drawable.betting_digit_options_two_selection_first_selection_rectangle_border : R.drawable.betting_digit_options_two_selection_second_selection_rectangle_border));
        random.setTextColor(getActivity().getResources().getColor(first ? R.color.betting_digit_two_selection_first_selection_text : R.color.betting_digit_two_selection_second_selection_text));
        random.setText("机选" + (first ? getFirstLineLabel() : getSecondLineLabel()));

        random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DigitTextHelper.noop();
                // Reads the amount tag from the field for this line, which by click time refers to
                // the selector button set up below. For example, after picking 7 in the popup,
                // each tap picks 7 numbers again.
                int count = first ? (int) firstRandomButton.getTag(R.id.betting_digit_options_random_amount) : (int) secondRandomButton.getTag(R.id.betting_digit_options_random_amount);
                randomSelect(count, first);
            }
        });

        Button selector = (Button) selectionItem.findViewById(R.id.betting_digit_options_two_selection_item_random_options);
        selector.setTag(R.id.ids_id, selectionItem.getId());
        // Seeds the amount tag with the minimum count so the random button works before the popup
        // is ever used.
        selector.setTag(R.id.betting_digit_options_random_amount, option);
        selector.setText(option + "个");
        selector.setBackgroundColor(getActivity().getResources().getColor(first ? R.color.betting_digit_two_selection_first_selection_text : R.color.betting_digit_two_selection_second_selection_text));
        selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectionId = (int) v.getTag(R.id.ids_id);
                // A tap outside the open picker dismisses it in intercept before this click
                // arrives. If that same tap landed on the button for the selection already shown,
                // the picker is not reopened, so tapping its own button toggles it closed. The
                // flag is cleared after every click so it affects only that one tap.
                if (!pickerJustClosed || selectionId != optionPicker.getSelectedIndex()) {
                    optionPicker.show(selectionId, v);
                }
                pickerJustClosed = false;
            }
        });

        GridView grid = (GridView) selectionItem.findViewById(R.id.betting_digit_options_two_selection_item_selection_area);

        CompositeSubscription selectionSubscription = new CompositeSubscription();
        // Chains the new subscription onto the existing areaSubscription, so unsubscribing it
        // later also ends this line's adapter subscription.
        this.areaSubscription = new CompositeSubscription(this.areaSubscription, selectionSubscription);

        // The second line's option count comes from getSecondOptionCount(), the same value that
        // caps the second picker's range.
        grid.setAdapter(new ConstrainedOptionAdapter(getActivity(), selection, playType, first, first ? getFirstOptionCount() : getSecondOptionCount(), selectionSubscription));
    }

    /**
     * Checks each line in turn and shows a message for the first failure found. A line's total
     * counts optional and required numbers together and must be within the line's minimum and
     * maximum. If the line has any required numbers, the total must be at least one more than the
     * minimum. For example, with a minimum of 5, one required and four optional numbers give a
     * total of 5, which passes the range check but fails the required check.
     */
    @Override
    protected boolean validateSelection() {
        // check optional and required option counts
        int count = selection.getContent().getOptionalArray(0).size() + selection.getContent().getRequiredArray(0).size();
        if (count < getFirstMinCount()) {
            showMessage(String.format("%s不能少于%d个", getFirstLineLabel(), getFirstMinCount()));
            return false;
        } else if (count > getFirstMaxCount()) {
            showMessage((String.format("普通投注%s不能超过%d个", getFirstLineLabel(), getFirstMaxCount())));
            return false;
        }

        if (selection.getContent().getRequiredArray(0).size() > 0 && count < getFirstMinCount() + 1) {
            showMessage(String.format("%s胆码+拖码总数至少%d个", getFirstLineLabel(), getFirstMinCount() + 1));
            return false;
        }

        count = selection.getContent().getOptionalArray(1).size() + selection.getContent().getRequiredArray(1).size();
        if (count < getSecondMinCount()) {
            showMessage(String.format("%s不能少于%d个", getSecondLineLabel(), getSecondMinCount()));
            return false;
        } else if (count > getSecondMaxCount()) {
            showMessage((String.format("普通投注%s不能超过%d个", getSecondLineLabel(), getSecondMaxCount())));
            return false;
        }

        if (selection.getContent().getRequiredArray(1).size() > 0 && count < getSecondMinCount() + 1) {
            showMessage(String.format("%s胆码+拖码总数至少%d个", getSecondLineLabel(), getSecondMinCount() + 1));
            return false;
        }
        return true;
    }

    protected void randomSelect(int count, boolean first) {
        final int line = first ? 0 : 1;
        // TreeSet keeps the index paths ordered and drops duplicates before they are turned into
        // arrays.
        Set<IndexPath> optional = new TreeSet<>();
        final int optionCount = playType.getOptions().getOptionCount(line);
        List<Integer> options = new ArrayList<>(optionCount);
        for (Integer i = 0; i < optionCount; i++) {
            options.add(i);
        }
        java.util.Collections.shuffle(options, new Random());

        for (int i = 0; i < count; i++) {
            optional.add(IndexPath.create(line, options.get(i)));
        }

        for (Integer item : selection.getContent().getOptionalArray(first ? 1 : 0)) {
            optional.add(IndexPath.create(first ? 1 : 0, item));
        }

        Set<IndexPath> requiredSet = new TreeSet<>();
        for (Integer item : selection.getContent().getRequiredArray(first ? 1 : 0)) {
            requiredSet.add(IndexPath.create(first ? 1 : 0, item));
        }

        selection.resetWithContent(new Content(ArrayWrapper.wrap(optional.toArray(new IndexPath[optional.size()])), ArrayWrapper.wrap(requiredSet.toArray(new IndexPath[requiredSet.size()]))));
    }

    /**
     * Required numbers are rejected outright. The first line must then have at least the smallest
     * getMinNum among the filter types, and the second line at least its minimum count. A value of
     * 0 marks the minimum as not yet set, so with no filter types the first-line check always
     * passes.
     */
    protected boolean validateFilter() {
        if (selection.getRequiredCount() > 0) {
            showMessage("过滤投注不可以设胆");
            return false;
        }
        FilterType[] filterTypes = getFilterTypes();
        int minInFilter = 0;
        for (FilterType type : filterTypes) {
            if (minInFilter == 0 || minInFilter > type.getMinNum()) {
                minInFilter = type.getMinNum();
            }
        }
        if (selection.getContent().getOptionalArray(0).size() < minInFilter) {
            showMessage(String.format("过滤投注%s个数不能小于%d个", getFirstLineLabel(), minInFilter));
            return false;
        }
        int min = getSecondMinCount();
        if (selection.getContent().getOptionalArray(1).size() < min) {
            showMessage(String.format("过滤投注%s个数不能小于%d个", getSecondLineLabel(), min));
            return false;
        }
        return true;
    }

    /**
     * Includes only filter types whose getMinNum is no more than the first line's optional count.
     * Each one's units are filterUnits of that count times CombinationObservable.count of the
     * second line's optional size and minimum count. For example, with 4 first-line numbers and
     * types needing 3 and 5, only the first type is included.
     */
    protected ArrayList<FilterInfo> buildFilterInfos() {
        ArrayList<FilterInfo> result = new ArrayList<>();
        int firstCount = selection.getContent().getOptionalArray(0).size();
        int count = CombinationObservable.count(selection.getContent().getOptionalArray(1).size(), getSecondMinCount());
        for (FilterType filterType : getFilterTypes()) {
            if (firstCount >= filterType.getMinNum()) {
                result.add(new FilterInfo(filterType, filterType.filterUnits(firstCount) * count));
            }
        }
        return result;
    }

    protected CharSequence getFirstLineLabel() {
        return playType.getLineName(0);
    }

    protected CharSequence getSecondLineLabel() {
        return playType.getLineName(1);
    }

    /**
     * The intro is never shown for these filter screens.
     */
    @Override
    protected boolean shouldShowIntro() {
        return false;
    }

    protected abstract int getFirstMinCount();

    protected abstract int getFirstMaxCount();

    protected abstract int getSecondMinCount();

    protected abstract int getSecondMaxCount();

    protected abstract int getFirstOptionCount();

    protected abstract int getSecondOptionCount();

    protected abstract FilterType[] getFilterTypes();

    /**
     * Builds the selection with one less than each line's minimum count. For example, minimums of
     * 5 and 2 give {4, 1}.
     */
    @Override
    protected Selection createSelection(IDigitPlayType playType) {
        return new Selection(new int[]{getFirstMinCount() - 1, getSecondMinCount() - 1});
    }

    /**
     * Reacts only to finger-up while the picker exists and always returns false, so the touch
     * still reaches the views beneath it.
     */
    @Override
    public boolean intercept(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && optionPicker != null) {
            pickerJustClosed = optionPicker.dismiss();
        }
        return false;
    }
}
