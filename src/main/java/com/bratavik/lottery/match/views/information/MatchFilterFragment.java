/*
 * Shows a league filter screen inside a single-fragment activity. A caller builds the Intent with
 * newIntent, carrying a title, the options, the preselected options, an optional five-league
 * switch and league names. restoreState reads these back, and onViewCreated lays the options out
 * as checkable cells in a grid. The button handlers keep selectedOptions and each cell's checked
 * state in step. Confirm returns the selection with RESULT_OK, parseResult unpacks it on the
 * caller's side, and cancel finishes without setting a result.
 */
package com.bratavik.lottery.match.views.information;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;
import com.bratavik.lottery.match.MatchResources;
import com.bratavik.lottery.match.binding.InformationMatchFilterBinding;

import java.util.ArrayList;

public class MatchFilterFragment extends BaseLotteryFragment {

    /**
     * Prefixing with the class name keeps these bundle keys apart from other keys in the same
     * arguments or result.
     */
    protected final static String KEY_PREFIX = MatchFilterFragment.class.getSimpleName() + "_";
    private static final String KEY_TITLE = KEY_PREFIX + "MATCH_TITLE";
    private static final String KEY_OPTIONS = KEY_PREFIX + "MATCH_OPTIONS";
    /**
     * The same key carries the preselection in the arguments and the chosen options in the result
     * Intent.
     */
    private static final String KEY_SELECTED = KEY_PREFIX + "MATCH_SELECTED";
    private static final String KEY_SHOW_FIVE_LEAGUE = KEY_PREFIX + "SHOW_FIVE_LEAGUE";
    private static final String KEY_FIVE_LEAGUE = KEY_PREFIX + "FIVE_LEAGUE";

    private InformationMatchFilterBinding binding;

    private String title;
    private ArrayWrapper<OptionInfo> options;
    private ArrayList<OptionInfo> selectedOptions;
    private Boolean showFiveLeague;
    /**
     * Default league names, kept when the arguments carry none.
     */
    private String[] leagueNames = new String[]{"英超", "意甲", "德甲", "法甲", "西甲"};

    /**
     * A null showFiveLeague or leagueNames is left out of the bundle, so restoreState keeps its
     * defaults: a null flag hides the five-league button, and the default names stay in place.
     */
    public static Intent newIntent(String title, ArrayList<? extends OptionInfo> options, ArrayList<? extends OptionInfo> selectedOptions,
                                   Boolean showFiveLeague, String[] leagueNames) {
        Bundle parameters = new Bundle();
        parameters.putString(KEY_TITLE, title);
        parameters.putParcelableArrayList(KEY_OPTIONS, options);
        parameters.putParcelableArrayList(KEY_SELECTED, selectedOptions);
        if (showFiveLeague != null) {
            parameters.putBoolean(KEY_SHOW_FIVE_LEAGUE, showFiveLeague);
        }
        if (leagueNames != null) {
            parameters.putStringArray(KEY_FIVE_LEAGUE, leagueNames);
        }
        return SingleFragmentActivity.newIntent("筛选", MatchFilterFragment.class, parameters);
    }

    /**
     * Holds one cell per option, in options order; each cell's tag is its OptionInfo, which the
     * bulk handlers read back.
     */
    private ArrayList<CheckedRelativeLayout> optionLayouts;

    /**
     * Everything is read from the arguments, not from savedInstanceState. A missing selection becomes
     * an empty list so the click handlers never see null.
     */
    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle arguments) {
        super.restoreState(savedInstanceState, arguments);

        this.title = arguments.getString(KEY_TITLE);

        ArrayList<OptionInfo> optionsSource = arguments.getParcelableArrayList(KEY_OPTIONS);
        if (optionsSource != null) {
            // Wrapped for indexed access in populateOptions; options stays null when the argument
            // is absent.
            this.options = ArrayWrapper.wrap(optionsSource.toArray(new OptionInfo[optionsSource.size()]));
        }

        selectedOptions = arguments.getParcelableArrayList(KEY_SELECTED);
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<OptionInfo>();
        }

        if (arguments.containsKey(KEY_SHOW_FIVE_LEAGUE)) {
            this.showFiveLeague = arguments.getBoolean(KEY_SHOW_FIVE_LEAGUE);
        }

        if (arguments.containsKey(KEY_FIVE_LEAGUE)) {
            this.leagueNames = arguments.getStringArray(KEY_FIVE_LEAGUE);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(MatchResources.layout.information_match_filter_fragment, container, false);
        binding = InformationMatchFilterBinding.bind(content);

        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.matchTitle.setText(RichTextUtil.fromHtml(title));

        // The title view is hidden when the title is null or empty.
        if (title == null || title.isEmpty()) {
            binding.matchTitle.setVisibility(View.GONE);
        } else {
            binding.matchTitle.setVisibility(View.VISIBLE);
        }
        // A null flag counts as false and hides the five-league button.
        if (showFiveLeague == null || !showFiveLeague) {
            binding.fiveLeagueButton.setVisibility(View.GONE);
        } else {
            binding.fiveLeagueButton.setVisibility(View.VISIBLE);
            binding.fiveLeagueButton.setOnClickListener(this::selectFiveLeague);
        }

        binding.allButton.setOnClickListener(this::selectAll);
        binding.inverseButton.setOnClickListener(this::toggleAll);

        optionLayouts = new ArrayList<>();

        populateOptions(view.getContext());

        // Grid margins are adjusted once, after the first layout pass has sized the cells; later
        // global layouts return early through the laidOut flag.
        binding.matchTypes.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }

                laidOut = true;
                GridLayoutHelper.adjustGridMargins(binding.matchTypes);
            }
        });


        binding.dismissButton.setOnClickListener(this::cancel);
        binding.confirmButton.setOnClickListener(this::confirm);
    }

    /**
     * Checks every cell whose displayed value is one of leagueNames and adds it to the selection
     * if missing; other cells keep their state. With the default names and options 英超 and 中超, only
     * 英超 gets checked.
     */
    private void selectFiveLeague(View view) {
        if (optionLayouts != null) {
            ArrayWrapper<String> leagues = ArrayWrapper.of(leagueNames);
            for (CheckedRelativeLayout layout : optionLayouts) {
                OptionInfo info = (OptionInfo) layout.getTag();
                if (leagues.contains(info.getValue().toString())) {
                    if (!selectedOptions.contains(info)) {
                        selectedOptions.add(info);
                    }
                    layout.setChecked(true);
                }
            }
        }
    }

    /**
     * Adds each option not yet selected, tested with contains and so with OptionInfo equality, so
     * pressing the button twice adds no duplicates.
     */
    private void selectAll(View view) {
        if (optionLayouts != null) {
            for (CheckedRelativeLayout layout : optionLayouts) {
                OptionInfo info = (OptionInfo) layout.getTag();
                if (!selectedOptions.contains(info)) {
                    selectedOptions.add(info);
                }
                layout.setChecked(true);
            }
        }
    }


    /**
     * Inverts every cell: selected options are removed and unchecked, all others are added and
     * checked. With three options and one selected, two end up selected.
     */
    private void toggleAll(View view) {
        if (optionLayouts != null) {
            for (CheckedRelativeLayout layout : optionLayouts) {
                OptionInfo info = (OptionInfo) layout.getTag();

                if (selectedOptions.contains(info)) {
                    selectedOptions.remove(info);
                    layout.setChecked(false);
                } else {
                    selectedOptions.add(info);
                    layout.setChecked(true);
                }
            }
        }
    }


    private void cancel(View view) {
        finish();
    }

    private void confirm(View view) {
        // An empty selection blocks confirming; a message is shown and no result is set.
        if (selectedOptions.size() == 0) {
            showMessage("请至少选择1个联赛");
            return;
        }

        getActivity().setResult(Activity.RESULT_OK, buildResultIntent());
        finish();
    }

    /**
     * Fills the grid row by row and resets the column after the grid's last column. With 3 columns
     * and 5 options, the cells land at (0,0), (0,1), (0,2), (1,0) and (1,1).
     */
    private void populateOptions(Context context) {
        final int optionCount = options.size();
        int rowIndex = 0, columnIndex = 0;
        for (int i = 0; i < optionCount; i++) {
            final OptionInfo optionInfo = options.get(i);
            CheckedRelativeLayout layout = (CheckedRelativeLayout) LayoutInflater.from(context)
                    .inflate(MatchResources.layout.match_score_match_filter_option_item, binding.matchTypes, false);

            CheckedTextView name = (CheckedTextView) layout.findViewById(MatchResources.id.match_score_match_filter_option_item_name);
            CheckedTextView count = (CheckedTextView) layout.findViewById(MatchResources.id.match_score_match_filter_option_item_count);

            layout.setTag(optionInfo);
            name.setText(optionInfo.getValue().toString());
            count.setText(optionInfo.getCount() == null ? null : optionInfo.getCount().toString());

            // Initial checks match the preselection by key, while the click handlers match with
            // contains, that is with OptionInfo equality.
            if (!ListUtil.isEmpty(selectedOptions)
                    && ListUtil.contains(selectedOptions, (t) -> isSameKey(optionInfo, t))) {
                layout.setChecked(true);
            }
            optionLayouts.add(layout);
            // Each cell toggles only its own option; the lambda captures that option and cell.
            layout.setOnClickListener(v -> toggleOption(optionInfo, layout, v));

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowIndex), GridLayout.spec(columnIndex));
            params.setGravity(Gravity.FILL);

            binding.matchTypes.addView(layout, params);

            if (columnIndex == binding.matchTypes.getColumnCount() - 1) {
                rowIndex++;
                columnIndex = 0;
            } else {
                columnIndex++;
            }
        }
    }

    /**
     * Calls equals on another's key, so that key must not be null.
     */
    private static Boolean isSameKey(OptionInfo info, OptionInfo another) {
        return another.getKey().equals(info.getKey());
    }

    /**
     * Keeps the selection list and the cell's checked state in step for a single cell.
     */
    private void toggleOption(OptionInfo info, CheckedRelativeLayout layout, View v) {
        if (selectedOptions.contains(info)) {
            selectedOptions.remove(info);
            layout.setChecked(false);
        } else {
            selectedOptions.add(info);
            layout.setChecked(true);
        }
    }

    /**
     * Copies the selection into a list placed under KEY_SELECTED for the caller.
     */
    private Intent buildResultIntent() {
        Intent data = new Intent();
        ArrayWrapper<OptionInfo> result = ArrayWrapper.of(selectedOptions.toArray(new OptionInfo[selectedOptions.size()]));
        data.putExtra(KEY_SELECTED, result.toList());

        return data;
    }

    /**
     * Reads the list back from a result Intent built by buildResultIntent, using the same key.
     */
    public static FilterResult parseResult(Intent data) {
        return FilterResult.of(data.<OptionInfo>getParcelableArrayListExtra(KEY_SELECTED));
    }

    /**
     * Wraps the returned option list as it is, without copying it.
     */
    public static class FilterResult {
        private final ArrayList<OptionInfo> options;

        public static FilterResult of(ArrayList<OptionInfo> options) {
            return new FilterResult(options);
        }

        public FilterResult(ArrayList<OptionInfo> options) {
            this.options = options;
        }

        public ArrayList<OptionInfo> getOptions() {
            return options;
        }
    }
}
