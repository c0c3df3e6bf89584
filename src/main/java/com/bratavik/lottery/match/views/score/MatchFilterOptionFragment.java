/*
 * Screen for picking which matches to show. It receives all options and the current selection as
 * parcelable lists, lays the options out as checkable cells in a grid, and keeps `selectedOptions`
 * in step with each cell's checked state through select-all, invert and per-cell toggles. The
 * confirm button returns the selection with `RESULT_OK` only if at least one option is chosen.
 * Callers build the launch intent with `createIntent` and read the result with
 * `getSelectedOptions`, which share the same keys.
 */
package com.bratavik.lottery.match.views.score;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;
import com.bratavik.lottery.match.MatchResources;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MatchFilterOptionFragment extends BaseLotteryFragment implements ViewFactory {
    /**
     * Argument and result keys are prefixed with the class name so they do not clash with other
     * extras in the same bundle.
     */
    protected final static String KEY_PREFIX = MatchFilterOptionFragment.class.getSimpleName() + "_";
    private final static String OPTIONS_KEY = KEY_PREFIX + "OPTIONS";
    private final static String SELECTED_KEY = KEY_PREFIX + "SELECTED";

    private GridLayout matchTypeGrid;
    private ArrayWrapper<OptionInfo> allOptions;
    private ArrayList<OptionInfo> selectedOptions;
    private ArrayList<CheckedRelativeLayout> optionLayouts;
    private Subscription subscriptions = Subscriptions.empty();

    /**
     * Packs both lists into the fragment arguments and launches the fragment in a single-fragment
     * activity with a fixed title.
     */
    public static Intent createIntent(ArrayList<? extends OptionInfo> options, ArrayList<? extends OptionInfo> selectedOptions) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(OPTIONS_KEY, options);
        args.putParcelableArrayList(SELECTED_KEY, selectedOptions);
        return SingleFragmentActivity.newIntent("赛事筛选", MatchFilterOptionFragment.class, args);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);
        // Without an options argument `allOptions` stays null, so building the grid requires
        // callers to always pass options. A missing selection becomes an empty list.
        final ArrayList<OptionInfo> options = arguments.getParcelableArrayList(OPTIONS_KEY);
        if (options != null) {
            allOptions = ArrayWrapper.wrap(options.toArray(new OptionInfo[options.size()]));
        }
        selectedOptions = arguments.getParcelableArrayList(SELECTED_KEY);
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(MatchResources.layout.match_score_match_filter_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.matchTypeGrid = (GridLayout) view.findViewById(MatchResources.id.match_score_match_filter_match_types);
        final View all = view.findViewById(MatchResources.id.match_score_match_filter_all);
        final View inverse = view.findViewById(MatchResources.id.match_score_match_filter_inverse);

        // Cell click subscriptions are collected here and all ended in `onDestroyView`.
        CompositeSubscription s = new CompositeSubscription();
        this.subscriptions = s;

        all.setOnClickListener(clickedView -> selectAll(clickedView));
        inverse.setOnClickListener(clickedView -> invertSelection(clickedView));

        optionLayouts = new ArrayList<>();
        buildOptionViews(view.getContext(), s);

        // The listener stays registered, so it fires on every layout. The `laidOut` flag makes the
        // margin adjustment run once, on the first layout when the cells have sizes.
        matchTypeGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }

                laidOut = true;

                GridLayoutHelper.adjustGridMargins(matchTypeGrid, DensityUtil.dip2px(getActivity(), 12));
            }
        });
    }

    /**
     * Checks every cell and adds only the options not already in the list, so repeated taps never
     * duplicate entries.
     */
    private void selectAll(View view) {
        for (CheckedRelativeLayout layout : optionLayouts) {
            final OptionInfo option = (OptionInfo) layout.getTag();
            if (!selectedOptions.contains(option)) {
                selectedOptions.add(option);
            }
            layout.setChecked(true);
        }
    }

    /**
     * Flips each cell on its own. For example, with A selected and B not, A is removed and B
     * added.
     */
    private void invertSelection(View view) {
        for (CheckedRelativeLayout layout : optionLayouts) {
            final OptionInfo option = (OptionInfo) layout.getTag();
            if (selectedOptions.contains(option)) {
                selectedOptions.remove(option);
                layout.setChecked(false);
            } else {
                selectedOptions.add(option);
                layout.setChecked(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Places options row by row, moving to the next row after the grid's last column. With 3
     * columns, options 0–2 fill row 0 and option 3 starts row 1 at column 0.
     */
    private void buildOptionViews(Context context, CompositeSubscription s) {
        final int length = allOptions.size();
        int row = 0, col = 0;

        for (int i = 0; i < length; i++) {
            final OptionInfo current = allOptions.get(i);

            final CheckedRelativeLayout itemView = (CheckedRelativeLayout) LayoutInflater.from(context)
                    .inflate(MatchResources.layout.match_score_match_filter_option_item, matchTypeGrid, false);
            CheckedTextView itemName = (CheckedTextView) itemView.findViewById(MatchResources.id.match_score_match_filter_option_item_name);
            CheckedTextView itemCount = (CheckedTextView) itemView.findViewById(MatchResources.id.match_score_match_filter_option_item_count);
            itemView.setTag(current);
            itemName.setText(current.getValue().toString());
            itemCount.setText(current.getCount() == null ? null : current.getCount().toString());

            // Initial checked state matches by option key. Later toggles test membership with the
            // list's `contains`.
            if (!ListUtil.isEmpty(selectedOptions) && ListUtil.contains(selectedOptions, v -> isSameOption(current, v))) {
                itemView.setChecked(true);
            }

            optionLayouts.add(itemView);
            // Each cell toggles its own option, so the list and the checked state change together.
            s.add(com.jakewharton.rxbinding.view.RxView.clicks(itemView).subscribe(v -> {
                toggleOption(current, itemView, v);
            }));

            GridLayout.Spec rowSpec = GridLayout.spec(row);
            GridLayout.Spec colSpec = GridLayout.spec(col);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec, colSpec);
            // Gravity on all four sides stretches each cell to fill its grid cell.
            params.setGravity(Gravity.TOP | Gravity.LEFT | Gravity.RIGHT | Gravity.BOTTOM);
            matchTypeGrid.addView(itemView, params);

            if (col == matchTypeGrid.getColumnCount() - 1) {
                row += 1;
                col = 0;
            } else {
                col += 1;
            }
        }
    }

    private static Boolean isSameOption(OptionInfo x, OptionInfo v) {
        return v.getKey().equals(x.getKey());
    }

    /**
     * Adds the option if absent and removes it if present, so the checked state always mirrors
     * membership.
     */
    private void toggleOption(OptionInfo current, CheckedRelativeLayout itemView, Void v) {
        if (selectedOptions.contains(current)) {
            selectedOptions.remove(current);
            itemView.setChecked(false);
        } else {
            selectedOptions.add(current);
            itemView.setChecked(true);
        }
    }

    /**
     * Copies the current selection into the result under the same key that `getSelectedOptions`
     * reads.
     */
    private Intent buildResultIntent() {
        final Intent intent = new Intent();
        final ArrayWrapper<OptionInfo> selectedOptionsWrapper = ArrayWrapper.of(selectedOptions.toArray(new OptionInfo[selectedOptions.size()]));
        intent.putExtra(SELECTED_KEY, selectedOptionsWrapper.toList());
        return intent;
    }

    public static ArrayList<OptionInfo> getSelectedOptions(Intent intent) {
        return intent.getParcelableArrayListExtra(SELECTED_KEY);
    }

    private void closeFragment() {
        this.finish();
    }

    /**
     * Back button that finishes the screen without setting a result here.
     */
    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, () -> closeFragment());
    }

    /**
     * Confirm button; an empty selection shows a prompt and keeps the screen open. Otherwise it
     * sets `RESULT_OK` with the selection and finishes.
     */
    @Override
    public View createPlaceholderView(Context context) {
        final View result = PopupMenus.createCharacterButton(context, context.getString(MatchResources.string.core_ok));
        result.setOnClickListener(v -> onConfirmClick(v));
        return result;
    }

    private void onConfirmClick(View v) {
        if (selectedOptions.size() == 0) {
            showMessage("请至少选择1个联赛");
        } else {
            final Activity activity = getActivity();
            activity.setResult(Activity.RESULT_OK, buildResultIntent());
            finish();
        }
    }


}
