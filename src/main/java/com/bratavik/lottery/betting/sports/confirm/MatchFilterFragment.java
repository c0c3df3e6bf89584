/*
 * Filter screen hosted by SingleFragmentActivity where the user picks leagues, one
 * prize-optimisation option and any number of 亚盘 odd types, then returns them as an activity
 * result. Callers build the Bundle with newIntent, newIntentWithAward or buildArguments, and
 * restoreState loads it into fields. onViewCreated hides sections whose data is absent and fills
 * one GridLayout per section. Click handlers update selectedMatches, selectedAward and
 * selectedOdds together with the checked state of the views. confirm validates the selection,
 * buildResultIntent packs it under the same keys, and callers decode it with parseResult into a
 * FilterResult.
 */
package com.bratavik.lottery.betting.sports.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.views.SingleFragmentActivity;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.core.widgets.CheckedRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MatchFilterFragment extends BaseLotteryFragment implements ViewFactory {
    /**
     * Every Bundle and result key carries this prefix. buildResultIntent and parseResult reuse the
     * selected keys, so the result is read back under the same names it was written with.
     */
    protected final static String keyPrefix = MatchFilterFragment.class.getSimpleName() + "_";
    private final static String matchTitleKey = keyPrefix + "MATCH_TITLE";
    private final static String matchOptionsKey = keyPrefix + "MATCH_OPTIONS";
    private final static String matchSelectedKey = keyPrefix + "MATCH_SELECTED";

    private final static String awardTitleKey = keyPrefix + "AWARD_TITLE";
    private final static String awardOptionsKey = keyPrefix + "AWARD_OPTIONS";
    private final static String awardSelectedKey = keyPrefix + "AWARD_SELECTED";

    private final static String oddTitleKey = keyPrefix + "ODD_TITLE";
    private final static String oddOptionsKey = keyPrefix + "ODD_OPTIONS";
    private final static String oddSelectedKey = keyPrefix + "ODD_SELECTED";

    private final static String showHotOnlyKey = keyPrefix + "SHOW_HOT_ONLY";
    private final static String showFiveLeagueKey = keyPrefix + "SHOW_FIVE_LEAGUE";
    private final static String fiveLeagueKey = keyPrefix + "FIVE_LEAGUE";
    /**
     * 赛事区域标题
     */
    private String matchTitle;
    /**
     * 赛事列表
     */
    private ArrayWrapper<MatchFilterInfo> matchList;
    /**
     * 已选中赛事列表
     */
    private ArrayList<MatchFilterInfo> selectedMatches;
    /**
     * 奖金优化标题
     */
    private String awardTitle;
    /**
     * 选项列表
     */
    private String[] awardOptions;
    /**
     * 选中的项
     */
    private int selectedAward;
    /**
     * 亚盘标题
     */
    private String oddTitle;
    /**
     * 亚盘选项值
     */
    private ArrayList<String> oddOptions;
    /**
     * 亚盘选中项
     */
    private ArrayList<String> selectedOdds;
    /**
     * 联赛显示模式，null表示无联赛选择功能
     */
    private Boolean showFiveLeague;
    /**
     * 联赛名称
     */
    private String[] fiveLeagueNames = new String[] {
            "英超",
            "意甲",
            "德甲",
            "法甲",
            "西甲"
    };
    /**
     * 是否只显示热门选择 null表示无此功能
     */
    private Boolean showHotOnly;
    private GridLayout matchGrid;
    private GridLayout awardGrid;
    private GridLayout oddGrid;
    private CheckedTextView selectedAwardView;
    private CheckBox hotOnlyCheckBox;
    /**
     * Item views whose tags carry their option, kept so the bulk select actions can walk them.
     */
    private ArrayList<CheckedRelativeLayout> matchLayouts;
    private ArrayList<CheckedTextView> oddViews;
    /**
     * Starts empty so onDestroyView can unsubscribe even if no view was created; onViewCreated
     * replaces it with the view's composite.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Builds a match-only filter: award, odd and hot-only keys are never written, so those
     * sections stay hidden. The two optional values are stored only when non-null, because
     * restoreState tests containsKey. Null then means the five-league button is off, and the
     * built-in names apply.
     */
    public static Intent newIntent(String matchTitle, ArrayList<? extends MatchFilterInfo> matchList, ArrayList<? extends MatchFilterInfo> selected, Boolean showFiveLeague, String[] fiveLeagueNames) {
        Bundle arguments = new Bundle();
        arguments.putString(matchTitleKey, matchTitle);
        arguments.putParcelableArrayList(matchOptionsKey, matchList);
        arguments.putParcelableArrayList(matchSelectedKey, selected);

        if (showFiveLeague != null) {
            arguments.putBoolean(showFiveLeagueKey, showFiveLeague);
        }
        if (fiveLeagueNames != null) {
            arguments.putStringArray(fiveLeagueKey, fiveLeagueNames);
        }

        return SingleFragmentActivity.newIntent("赛事筛选", MatchFilterFragment.class, arguments);
    }

    /**
     * Full variant. A null select leaves the key out, and restoreState's getInt then yields 0,
     * preselecting the first award option. fiveLeagueNames is not taken, so the built-in five
     * names are used.
     */
    public static Intent newIntentWithAward(String matchTitle, ArrayList<? extends MatchFilterInfo> matchList, ArrayList<? extends MatchFilterInfo> selected, String awardTitle, String[] awardOptions, Integer select, String oddTitle, String[] oddOptions, String[] oddSelected, Boolean showHotOnly, Boolean showFiveLeague) {
        Bundle arguments = new Bundle();
        arguments.putString(matchTitleKey, matchTitle);
        arguments.putParcelableArrayList(matchOptionsKey, matchList);
        arguments.putParcelableArrayList(matchSelectedKey, selected);

        arguments.putString(awardTitleKey, awardTitle);
        arguments.putStringArray(awardOptionsKey, awardOptions);
        if (select != null) {
            arguments.putInt(awardSelectedKey, select);
        }

        arguments.putString(oddTitleKey, oddTitle);
        arguments.putStringArray(oddOptionsKey, oddOptions);
        arguments.putStringArray(oddSelectedKey, oddSelected);

        if (showFiveLeague != null) {
            arguments.putBoolean(showFiveLeagueKey, showFiveLeague);
        }
        if (showHotOnly != null) {
            arguments.putBoolean(showHotOnlyKey, showHotOnly);
        }

        return SingleFragmentActivity.newIntent("赛事筛选", MatchFilterFragment.class, arguments);
    }

    /**
     * Arguments for embedding the fragment directly, with only the match section enabled and no
     * optional controls.
     */
    public static Bundle buildArguments(String matchTitle, ArrayList<? extends MatchFilterInfo> matchList, ArrayList<? extends MatchFilterInfo> selected) {
        Bundle arguments = new Bundle();
        arguments.putString(matchTitleKey, matchTitle);
        arguments.putParcelableArrayList(matchOptionsKey, matchList);
        arguments.putParcelableArrayList(matchSelectedKey, selected);

        return arguments;
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle state) {
        super.restoreState(arguments, state);

        matchTitle = state.getString(matchTitleKey);
        ArrayList<Parcelable> matchList = state.getParcelableArrayList(matchOptionsKey);
        if (matchList != null) {
            // Copies the Parcelables into a MatchFilterInfo array, so each element must be a
            // MatchFilterInfo or toArray throws. When the key is absent matchList stays null, yet
            // populateMatchOptions reads its size, so a match list is required.
            this.matchList = ArrayWrapper.wrap(matchList.toArray(new MatchFilterInfo[matchList.size()]));
        }
        this.selectedMatches = state.getParcelableArrayList(matchSelectedKey);
        // Selections default to empty so contains, add and size work without null checks.
        if (selectedMatches == null) {
            selectedMatches = new ArrayList<>();
        }

        awardTitle = state.getString(awardTitleKey);
        selectedAward = state.getInt(awardSelectedKey);
        awardOptions = state.getStringArray(awardOptionsKey);

        oddTitle = state.getString(oddTitleKey);
        String[] options = state.getStringArray(oddOptionsKey);
        if (options != null) {
            // oddOptions stays null when no options were passed, and onViewCreated uses that to
            // hide the odd section; selectedOdds below is always a list.
            oddOptions = new ArrayList<>();
            Collections.addAll(oddOptions, options);
        }
        String[] selectedOdds = state.getStringArray(oddSelectedKey);
        this.selectedOdds = new ArrayList<>();
        if (selectedOdds != null) {
            Collections.addAll(this.selectedOdds, selectedOdds);
        }

        // Booleans are assigned only when the key exists, so a missing key keeps null and means
        // the feature is absent.
        if (state.containsKey(showFiveLeagueKey)) {
            showFiveLeague = state.getBoolean(showFiveLeagueKey);
        }
        if (state.containsKey(fiveLeagueKey)) {
            fiveLeagueNames = state.getStringArray(fiveLeagueKey);
        }
        if (state.containsKey(showHotOnlyKey)) {
            showHotOnly = state.getBoolean(showHotOnlyKey);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(SportsResources.Layout.betting_sports_match_filter_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        matchGrid = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_match_filter_match_types);
        awardGrid = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_match_filter_award_types);
        oddGrid = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_match_filter_odd_types);
        TextView awardTitleText = (TextView) view.findViewById(SportsResources.Id.betting_sports_match_filter_award_title);
        TextView matchTitleText = (TextView) view.findViewById(SportsResources.Id.betting_sports_match_filter_match_title);
        TextView oddTitleText = (TextView) view.findViewById(SportsResources.Id.betting_sports_match_filter_odd_title);
        View allButton = view.findViewById(SportsResources.Id.betting_sports_match_filter_all);
        View inverseButton = view.findViewById(SportsResources.Id.betting_sports_match_filter_inverse);
        View fiveLeagueDivider = view.findViewById(SportsResources.Id.betting_sports_match_filter_five_league_divider);
        View fiveLeagueButton = view.findViewById(SportsResources.Id.betting_sports_match_filter_five_league);
        hotOnlyCheckBox = (CheckBox) view.findViewById(SportsResources.Id.betting_sports_match_filter_show_hot_only);

        // Titles may carry HTML markup and are rendered through RichTextUtil.
        awardTitleText.setText(RichTextUtil.fromHtml(awardTitle));
        matchTitleText.setText(RichTextUtil.fromHtml(matchTitle));
        oddTitleText.setText(RichTextUtil.fromHtml(oddTitle));

        // A null or empty match title hides only the title; the match grid is always shown.
        if (matchTitle == null || matchTitle.isEmpty()) {
            matchTitleText.setVisibility(View.GONE);
        } else {
            matchTitleText.setVisibility(View.VISIBLE);
        }

        // The award section is shown only when there is at least one option, and
        // populateAwardOptions below runs only in that case.
        if (awardOptions == null || awardOptions.length == 0) {
            awardTitleText.setVisibility(View.GONE);
            awardGrid.setVisibility(View.GONE);
        } else {
            awardTitleText.setVisibility(View.VISIBLE);
            awardGrid.setVisibility(View.VISIBLE);
        }

        if (oddOptions == null || oddOptions.isEmpty()) {
            oddGrid.setVisibility(View.GONE);
            oddTitleText.setVisibility(View.GONE);
        } else {
            oddGrid.setVisibility(View.VISIBLE);
            oddTitleText.setVisibility(View.VISIBLE);
        }

        // Only the null check matters here: true and false both show the button, which replaces
        // the selection with the five leagues.
        if (showFiveLeague == null) {
            fiveLeagueDivider.setVisibility(View.GONE);
            fiveLeagueButton.setVisibility(View.GONE);
        } else {
            fiveLeagueDivider.setVisibility(View.VISIBLE);
            fiveLeagueButton.setVisibility(View.VISIBLE);
            fiveLeagueButton.setOnClickListener(this::selectFiveLeague);
        }

        if (showHotOnly == null) {
            hotOnlyCheckBox.setVisibility(View.GONE);
        } else {
            hotOnlyCheckBox.setVisibility(View.VISIBLE);
            // This is only the starting state; buildResultIntent reads the final value back from
            // the checkbox.
            hotOnlyCheckBox.setChecked(showHotOnly.booleanValue());
        }

        CompositeSubscription subscription = new CompositeSubscription();
        this.subscription = subscription;

        allButton.setOnClickListener(this::selectAll);
        inverseButton.setOnClickListener(this::invertSelection);

        //初始化赛事列表
        matchLayouts = new ArrayList<>();
        // matchLayouts is created just before filling, so selectAll, invertSelection and
        // selectFiveLeague can walk every match view.
        populateMatchOptions(view.getContext(), subscription);
        // Margins can only be adjusted once the grid has measured its children, so this waits for
        // the first global layout. The listener stays registered, so laidOut makes later layout
        // passes return at once.
        matchGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // 只在第一次布局完成后调整
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if(laidOut) {
                    return;
                }
                laidOut = true;
                GridLayoutHelper.adjustGridMargins(matchGrid);
            }
        });
        //初始化奖金优化
        if (awardGrid.getVisibility() == View.VISIBLE) {
            populateAwardOptions(view.getContext(), subscription);
            // Same one-time margin adjustment as the match grid.
            awardGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if(laidOut) {
                        return;
                    }
                    laidOut = true;
                    GridLayoutHelper.adjustGridMargins(awardGrid);
                }
            });
        }
        //初始化亚盘
        oddViews = new ArrayList<>();
        // oddViews exists even when the odd section is hidden, so the bulk actions iterate an
        // empty list.
        if (oddGrid.getVisibility() == View.VISIBLE) {
            populateOddOptions(view.getContext(), subscription);
            oddGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if(laidOut) {
                        return;
                    }
                    laidOut = true;
                    GridLayoutHelper.adjustGridMargins(oddGrid);
                }
            });
        }
    }

    /**
     * Makes the selection exactly the matches whose displayed value is one of fiveLeagueNames, and
     * unchecks all others; odd selections are left as they are. With the default names, a match
     * shown as 英超 ends checked, and any match outside the five ends unchecked.
     */
    private void selectFiveLeague(View view) {
        if (matchLayouts != null) {
            int i = 0, count = matchLayouts.size();
            ArrayWrapper<String> fiveLeagues = ArrayWrapper.of(fiveLeagueNames);
            while (i < count) {
                CheckedRelativeLayout textView = matchLayouts.get(i++);
                MatchFilterInfo info = (MatchFilterInfo) textView.getTag();
                // Compares the displayed value string, not the key; the add and remove on
                // selectedMatches rely on MatchFilterInfo equality.
                if (fiveLeagues.contains(info.getValue().toString())) {
                    if (!selectedMatches.contains(info)) {
                        selectedMatches.add(info);
                    }
                    textView.setChecked(true);
                } else {
                    if (selectedMatches.contains(info)) {
                        selectedMatches.remove(info);
                    }
                    textView.setChecked(false);
                }
            }
        }
    }

    /**
     * Checks every match and odd view, and the contains test keeps each entry in its list only
     * once. The award choice is untouched.
     */
    private void selectAll(View view) {
        if (matchLayouts != null) {
            int i = 0, count = matchLayouts.size();
            while (i < count) {
                CheckedRelativeLayout textView = matchLayouts.get(i++);
                MatchFilterInfo info = (MatchFilterInfo) textView.getTag();
                if (!selectedMatches.contains(info)) {
                    selectedMatches.add(info);
                }
                textView.setChecked(true);
            }
        }
        if (oddViews != null) {
            for (CheckedTextView oddView : oddViews) {
                String odd = (String) oddView.getTag();
                if (!selectedOdds.contains(odd)) {
                    selectedOdds.add(odd);
                }
                oddView.setChecked(true);
            }
        }
    }

    /**
     * Flips each match and odd: with matches A, B and C and only A selected, B and C end selected
     * and A does not. Membership and checked state change together, so the lists and views stay in
     * step.
     */
    private void invertSelection(View view) {
        if (matchLayouts != null) {
            int i = 0, count = matchLayouts.size();
            while (i < count) {
                CheckedRelativeLayout textView = matchLayouts.get(i++);
                MatchFilterInfo info = (MatchFilterInfo) textView.getTag();
                if (selectedMatches.contains(info)) {
                    selectedMatches.remove(info);
                    textView.setChecked(false);
                } else {
                    selectedMatches.add(info);
                    textView.setChecked(true);
                }
            }
        }

        if (oddViews != null) {
            for (CheckedTextView oddView : oddViews) {
                String odd = (String) oddView.getTag();
                if (selectedOdds.contains(odd)) {
                    selectedOdds.remove(odd);
                    oddView.setChecked(false);
                } else {
                    selectedOdds.add(odd);
                    oddView.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();

        super.onDestroyView();
    }

    /**
     * Adds one item view per match in row-major order, wrapping after the last column. With 3
     * columns, items 0 to 6 land at (0,0), (0,1), (0,2), (1,0), (1,1), (1,2), (2,0). Each view's
     * tag is its MatchFilterInfo, which the bulk actions read back.
     */
    private void populateMatchOptions(Context context, CompositeSubscription subscription) {
        final int count = matchList.size();
        int col = 0, row = 0;
        for (int i = 0; i < count; i++) {
            MatchFilterInfo info = matchList.get(i);
            CheckedRelativeLayout layout = (CheckedRelativeLayout) LayoutInflater.from(context).inflate(SportsResources.Layout.betting_sports_match_filter_option_item, matchGrid, false);
            CheckedTextView nameView = (CheckedTextView) layout.findViewById(SportsResources.Id.betting_sports_match_filter_option_item_name);
            CheckedTextView countView = (CheckedTextView) layout.findViewById(SportsResources.Id.betting_sports_match_filter_option_item_count);
            layout.setTag(info);
            nameView.setText(info.getValue().toString());
            // A null count leaves the count text empty.
            countView.setText(info.getCount() == null ? null : info.getCount().toString());
            // Preselection compares keys through isSameKey, whereas toggleMatch and the bulk
            // actions use contains, which relies on MatchFilterInfo equality.
            if (!ListUtil.isEmpty(this.selectedMatches)
                    && ListUtil.contains(selectedMatches, item -> isSameKey(info, item))) {
                layout.setChecked(true);
            }

            matchLayouts.add(layout);
            subscription.add(
                    RxView.clicks(layout).subscribe(aVoid -> toggleMatch(info, layout, aVoid)
                    ));

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            layoutParams.setGravity(Gravity.FILL);
            // Gravity.FILL stretches each item to fill its cell.
            matchGrid.addView(layout, layoutParams);

            if (col == matchGrid.getColumnCount() - 1) {
                row++;
                col = 0;
            } else {
                col++;
            }
        }
    }

    /**
     * Calls equals on item's key, so every selected item needs a non-null key.
     */
    private static Boolean isSameKey(MatchFilterInfo o, MatchFilterInfo item) {
        return item.getKey().equals(o.getKey());
    }

    /**
     * Toggles membership and checked state together; the click payload is unused.
     */
    private void toggleMatch(MatchFilterInfo info, CheckedRelativeLayout view, Void v) {
        if (selectedMatches.contains(info)) {
            selectedMatches.remove(info);
            view.setChecked(false);
        } else {
            selectedMatches.add(info);
            view.setChecked(true);
        }
    }

    /**
     * Same row-major layout as the matches. The tag is the option string itself, so odds are
     * tracked by string equality and the result carries the strings.
     */
    private void populateOddOptions(Context context, CompositeSubscription subscription) {
        final int count = oddOptions.size();
        int col = 0, row = 0;
        for (int i = 0; i < count; i++) {
            final String info = oddOptions.get(i);
            CheckedTextView nameView = (CheckedTextView) LayoutInflater.from(context).inflate(SportsResources.Layout.core_dialog_optional_item, oddGrid, false);
            nameView.setTag(info);
            nameView.setText(info);
            if (!ListUtil.isEmpty(this.selectedOdds) && selectedOdds.contains(info)) {
                nameView.setChecked(true);
            }
            oddViews.add(nameView);
            subscription.add(
                    RxView.clicks(nameView).subscribe(aVoid -> toggleOdd(info, nameView, aVoid))
            );

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            layoutParams.setGravity(Gravity.FILL);
            oddGrid.addView(nameView, layoutParams);

            if (col == oddGrid.getColumnCount() - 1) {
                row++;
                col = 0;
            } else {
                col++;
            }
        }
    }

    /**
     * Adds or removes the string and sets the view's checked state to match.
     */
    private void toggleOdd(String info, CheckedTextView view, Void v) {
        if (selectedOdds.contains(info)) {
            selectedOdds.remove(info);
            view.setChecked(false);
        } else {
            selectedOdds.add(info);
            view.setChecked(true);
        }
    }

    /**
     * Single-choice grid: each view's tag is its index. The view whose index equals selectedAward
     * starts checked and is remembered in selectedAwardView for the next click.
     */
    private void populateAwardOptions(Context context, CompositeSubscription subscription) {
        final int count = awardOptions.length;
        int col = 0, row = 0;
        for (int i = 0; i < count; i++) {
            final String info = awardOptions[i];
            CheckedTextView nameView = (CheckedTextView) LayoutInflater.from(context).inflate(SportsResources.Layout.core_dialog_optional_item, awardGrid, false);
            nameView.setTag(i);
            nameView.setText(info);
            if (i == selectedAward) {
                nameView.setChecked(true);
                selectedAwardView = nameView;
            }
            subscription.add(
                    RxView.clicks(nameView).subscribe(aVoid -> selectAward(nameView, aVoid))
            );

            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            layoutParams.setGravity(Gravity.FILL);
            awardGrid.addView(nameView, layoutParams);

            if (col == awardGrid.getColumnCount() - 1) {
                row++;
                col = 0;
            } else {
                col++;
            }
        }
    }

    /**
     * Unchecks the previous choice before checking the new one, then stores the index from the
     * tag; this needs selectedAwardView to have been set while populating.
     */
    private void selectAward(CheckedTextView view, Void v) {
        selectedAwardView.setChecked(false);
        selectedAwardView = view;
        view.setChecked(true);
        selectedAward = (Integer) view.getTag();
    }

    /**
     * Each optional part is written only when its section was offered: the award index when
     * awardOptions exists, odds when oddOptions has entries, and hot-only when the checkbox is
     * visible. parseResult turns every missing extra into null.
     */
    private Intent buildResultIntent() {
        Intent result = new Intent();
        MatchFilterInfo[] matchInfos = selectedMatches.toArray(new MatchFilterInfo[selectedMatches.size()]);
        result.putExtra(matchSelectedKey, ArrayWrapper.of(matchInfos).toList());
        if (awardOptions != null) {
            result.putExtra(awardSelectedKey, selectedAward);
        }
        if (!ListUtil.isEmpty(oddOptions)) {
            result.putExtra(oddSelectedKey, selectedOdds);
        }
        // Overwrites the field from the checkbox; a hidden checkbox yields null, so no hot-only
        // extra is sent.
        showHotOnly = hotOnlyCheckBox.getVisibility() == View.VISIBLE ? Boolean.valueOf(hotOnlyCheckBox.isChecked()) : null;
        if  (showHotOnly != null) {
            result.putExtra(showHotOnlyKey, showHotOnly);
        }

        return result;
    }

    /**
     * Decodes an intent built by buildResultIntent. The -1 and false defaults are never returned,
     * because each read is guarded by hasExtra, so absent values become null.
     */
    public static FilterResult parseResult(Intent data) {
        return FilterResult.create(
                data.getParcelableArrayListExtra(matchSelectedKey),
                data.hasExtra(awardSelectedKey) ? data.getIntExtra(awardSelectedKey, -1) : null,
                data.hasExtra(oddSelectedKey) ? data.getStringArrayListExtra(oddSelectedKey) : null,
                data.hasExtra(showHotOnlyKey) ? data.getBooleanExtra(showHotOnlyKey, false) : null
        );
    }

    /**
     * ViewFactory hook supplying a back button that finishes without setting a result.
     */
    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::finish);
    }

    /**
     * ViewFactory hook supplying the OK button, which runs confirm.
     */
    @Override
    public View createPlaceholderView(Context context) {
        View button = PopupMenus.createCharacterButton(context, context.getString(SportsResources.Strings.core_ok));
        button.setOnClickListener(this::confirm);
        return button;
    }

    /**
     * Requires at least one selected match and, when odd options exist, at least one odd;
     * otherwise a message is shown and the screen stays open. On success the result is set as
     * RESULT_OK before finishing.
     */
    private void confirm(View view) {
        if (selectedMatches.size() == 0) {
            showMessage("请至少选择1个联赛");
        } else if(!ListUtil.isEmpty(oddOptions) && selectedOdds.size() == 0) {
            showMessage("请至少选择1个亚盘类型");
        } else {
            getActivity().setResult(Activity.RESULT_OK, buildResultIntent());
            finish();
        }
    }

    /**
     * Decoded filter result; a null award, odds or hot-only value means that section was not
     * offered on the screen.
     */
    public static class FilterResult {
        private final ArrayList<MatchFilterInfo> matches;
        private final Integer selectedAward;
        private final ArrayList<String> selectedOdds;
        private final Boolean showHotOnly;

        public static FilterResult create(ArrayList<MatchFilterInfo> matches, Integer selectedAward, ArrayList<String> selectedOdds, Boolean showHotOnly) {
            return new FilterResult(matches, selectedAward, selectedOdds, showHotOnly);
        }

        public FilterResult(ArrayList<MatchFilterInfo> matches, Integer selectedAward, ArrayList<String> selectedOdds, Boolean showHotOnly) {
            this.matches = matches;
            this.selectedAward = selectedAward;
            this.selectedOdds = selectedOdds;
            this.showHotOnly = showHotOnly;
        }

        public Integer getSelectedAward() {
            return selectedAward;
        }

        public ArrayList<String> getSelectedOdds() {
            return selectedOdds;
        }

        public ArrayList<MatchFilterInfo> getMatches() {
            return matches;
        }

        public Boolean getShowHotOnly() {
            return showHotOnly;
        }
    }
}
