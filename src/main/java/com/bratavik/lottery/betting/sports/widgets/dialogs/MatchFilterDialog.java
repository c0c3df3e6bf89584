/*
 * Sliding popup that lets the user toggle match filter options in a four-column grid and, when
 * bonus types are given, pick exactly one bonus filter. FilterDialogBuilder writes options,
 * preselected options, bonus index and bonus types into the arguments under the KEY_ constants,
 * and readArguments reads them back before onViewCreated builds the grids. Every change to the
 * selection runs refreshConfirmState, which recomputes the summary count and enables confirm only
 * when it is above zero. OK posts a FilterResult, and all click subscriptions share one
 * CompositeSubscription released in onDestroyView.
 */
package com.bratavik.lottery.betting.sports.widgets.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.core.CoreConfig;
import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.UiResources;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.models.MatchFilterInfo;

import java.util.ArrayList;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MatchFilterDialog extends SlidingPopupDialogFragment {

    /**
     * Only the match grid gets this column count; the bonus grid keeps the count from its layout.
     */
    private static final int DEFAULT_COLUMN_COUNT = 4;

    /**
     * Keys look like MatchFilterDialog_OPTIONS; the builder writes and readArguments reads these
     * same names.
     */
    protected static final String KEY_PREFIX = MatchFilterDialog.class.getSimpleName() + '_';
    private static final String KEY_OPTIONS = KEY_PREFIX + "OPTIONS";
    private static final String KEY_SELECTED = KEY_PREFIX + "SELECTED";
    private static final String KEY_AWARD_FILTER_INDEX = KEY_PREFIX + "AWARD_FILTER_INDEX";
    private static final String KEY_AWARD_FILTER = KEY_PREFIX + "AWARD_FILTER";

    private Button confirmButton;

    private GridLayout matchTypesGrid;

    private GridLayout bonusTypesGrid;

    private TextView summaryView;

    /**
     * Stays null when no options argument was given, and addMatchTypeOptions calls size() on it,
     * so the builder must pass options.
     */
    private ArrayWrapper<MatchFilterInfo> options;

    /**
     * Never null after readArguments; holds the MatchFilterInfo objects that the grid shows as
     * checked.
     */
    private ArrayList<MatchFilterInfo> selectedOptions;

    /**
     * Summary count computed by updateSummary and read by refreshConfirmState.
     */
    private int matchCount;

    /**
     * Match-type views in grid order; each tag holds its MatchFilterInfo, which the all and
     * inverse buttons read back.
     */
    private ArrayList<CheckedTextView> optionViews;

    /**
     * Starts empty so onDestroyView can unsubscribe even before onViewCreated has replaced it.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * Currently checked bonus view; it is assigned only when bonusIndex falls inside bonusTypes,
     * and onBonusTypeSelected unchecks it first.
     */
    private CheckedTextView selectedBonusView;

    /**
     * Index into bonusTypes and into each option's bonus count group; getInt yields 0 when the key
     * is absent.
     */
    private int bonusIndex;

    /**
     * Null hides the bonus section and makes the posted FilterResult carry a null bonus index.
     */
    private String[] bonusTypes;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // The options list is copied into an array for the wrapper.
        final ArrayList<MatchFilterInfo> options = bundle.getParcelableArrayList(KEY_OPTIONS);
        if (options != null) {
            this.options = ArrayWrapper.wrap(options.toArray(new MatchFilterInfo[options.size()]));
        }
        this.selectedOptions = bundle.getParcelableArrayList(KEY_SELECTED);
        if (this.selectedOptions == null) {
            this.selectedOptions = new ArrayList<>();
        }
        this.bonusIndex = bundle.getInt(KEY_AWARD_FILTER_INDEX);
        this.bonusTypes = bundle.getStringArray(KEY_AWARD_FILTER);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(SportsResources.Layout.betting_sports_dialog_filter_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.summaryView = (TextView) view.findViewById(SportsResources.Id.betting_sports_dialog_summary);
        this.matchTypesGrid = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_dialog_match_types);
        this.bonusTypesGrid = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_dialog_bonus_types);
        View bonusLabelView = view.findViewById(SportsResources.Id.betting_sports_dialog_bonus_optional);
        View typesTextView = view.findViewById(SportsResources.Id.betting_sports_dialog_match_types_title);
        // The bonus label, bonus grid and match type title are shown or hidden together, depending
        // on whether bonus types exist.
        if (this.bonusTypes != null) {
            bonusLabelView.setVisibility(View.VISIBLE);
            this.bonusTypesGrid.setVisibility(View.VISIBLE);
            typesTextView.setVisibility(View.VISIBLE);
        } else {
            bonusLabelView.setVisibility(View.GONE);
            this.bonusTypesGrid.setVisibility(View.GONE);
            typesTextView.setVisibility(View.GONE);
        }

        // The confirm button must be in place before refreshConfirmState, which enables or
        // disables it.
        this.confirmButton = getPositiveButton();

        this.matchTypesGrid.setColumnCount(DEFAULT_COLUMN_COUNT);

        final CompositeSubscription compositeSubscription = new CompositeSubscription();
        subscription = compositeSubscription;

        // Applies the summary and confirm state for the preselected options before any option view
        // exists.
        refreshConfirmState();

        this.optionViews = new ArrayList<>();

        addMatchTypeOptions(view.getContext(), compositeSubscription);
        // Margins are adjusted once after the first layout, when the grid's children have been
        // measured; the flag ignores later passes while the listener stays registered.
        matchTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Only handle the first layout pass.
            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {
                if (laidOut) {
                    return;
                }
                laidOut = true;
                GridLayoutHelper.adjustGridMargins(matchTypesGrid);
            }
        });
        // The bonus grid is visible only when bonusTypes is not null, so this guards the
        // bonusTypes access below.
        if (bonusTypesGrid.getVisibility() == View.VISIBLE) {
            addBonusTypeOptions(view.getContext(), compositeSubscription);
            bonusTypesGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                // Only handle the first layout pass.
                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }
                    laidOut = true;
                    GridLayoutHelper.adjustGridMargins(bonusTypesGrid);
                }
            });
        }

    }

    private void addMatchTypeOptions(Context context, CompositeSubscription compositeSubscription) {
        final int optionCount = this.options.size();
        // Grid position: col resets to -1 at the last column and the loop's increment makes it 0
        // on the next row; with 4 columns, items 0 to 5 land at (0,0), (0,1), (0,2), (0,3), (1,0),
        // (1,1).
        for (int i = 0, col = 0, row = 0; i < optionCount; i++, col++) {
            final MatchFilterInfo o = options.get(i);
            final CheckedTextView optionView = (CheckedTextView) LayoutInflater.from(context).inflate(
                    SportsResources.Layout.core_dialog_optional_item,
                    matchTypesGrid, false);
            optionView.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0,
                    DensityUtil.dip2px(getActivity(), 10));
            optionView.setTag(o);
            optionView.setText(o.getValue().toString());

            // Initial checks compare keys via isSameKey, while toggling and the all and inverse
            // buttons use the list's contains and remove, which depend on MatchFilterInfo.equals.
            if (!ListUtil.isEmpty(selectedOptions) && ListUtil.contains(selectedOptions, mf -> isSameKey(o, mf))) {
                optionView.setChecked(true);
            }
            optionViews.add(optionView);
            // Each click subscription joins the composite so onDestroyView releases all of them.
            final Subscription subscription = RxView.clicks(optionView).subscribe(ignored -> onMatchTypeToggled(o, optionView, ignored));
            compositeSubscription.add(subscription);
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            params.setGravity(Gravity.FILL);
            matchTypesGrid.addView(optionView, params);
            if (col == matchTypesGrid.getColumnCount() - 1) {
                col = -1;
                row++;
            }
        }
    }

    /**
     * Equal keys mean the same option; right's key must not be null.
     */
    private static Boolean isSameKey(final MatchFilterInfo left, final MatchFilterInfo right) {
        return right.getKey().equals(left.getKey());
    }

    /**
     * Flips membership in selectedOptions and the check mark together, then refreshes summary and
     * confirm state.
     */
    private void onMatchTypeToggled(final MatchFilterInfo matchFilterInfo, final CheckedTextView optionView, final Void ignored) {
        if (this.selectedOptions.contains(matchFilterInfo)) {
            this.selectedOptions.remove(matchFilterInfo);
            optionView.setChecked(false);
        } else {
            this.selectedOptions.add(matchFilterInfo);
            optionView.setChecked(true);
        }
        refreshConfirmState();
    }

    private void addBonusTypeOptions(Context context, CompositeSubscription compositeSubscription) {
        final int optionCount = this.bonusTypes.length;
        for (int i = 0, col = 0, row = 0; i < optionCount; i++, col++) {
            final String o = bonusTypes[i];
            final CheckedTextView optionView = (CheckedTextView) LayoutInflater.from(context).inflate(
                    SportsResources.Layout.core_dialog_optional_item,
                    bonusTypesGrid, false);
            optionView.setPadding(0, DensityUtil.dip2px(getActivity(), 10), 0,
                    DensityUtil.dip2px(getActivity(), 10));
            // The index is stored as the tag and read back as the new bonusIndex on click.
            optionView.setTag(i);
            optionView.setText(o);
            // Only the option at bonusIndex starts checked and becomes the tracked selection.
            if (i == this.bonusIndex) {
                optionView.setChecked(true);
                selectedBonusView = optionView;
            }
            final Subscription subscription = RxView.clicks(optionView).subscribe(ignored -> onBonusTypeSelected(optionView, ignored));
            compositeSubscription.add(subscription);
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(col));
            params.setGravity(Gravity.FILL);
            bonusTypesGrid.addView(optionView, params);
            if (col == bonusTypesGrid.getColumnCount() - 1) {
                col = -1;
                row++;
            }
        }
    }

    /**
     * Single choice: the previous view is unchecked before the clicked one is checked, and the
     * count is recomputed because option counts depend on bonusIndex.
     */
    private void onBonusTypeSelected(final CheckedTextView optionView, final Void ignored) {
        selectedBonusView.setChecked(false);
        selectedBonusView = optionView;
        optionView.setChecked(true);
        this.bonusIndex = (Integer) optionView.getTag();
        refreshConfirmState();
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    /**
     * Sums per option either its plain count or, when it has a bonus count group, the entry at
     * bonusIndex; e.g. one option with count 5 and one with group {3, 7} at bonusIndex 1 give 12.
     */
    private void updateSummary() {
        this.matchCount = 0;
        if (this.selectedOptions != null) {
            for (final MatchFilterInfo optionInfo : this.selectedOptions) {
                if (optionInfo.getBonusCountGroup() == null) {
                    matchCount += optionInfo.getCount();
                } else {
                    final int[] bonusCountGroup = optionInfo.getBonusCountGroup();
                    matchCount += bonusCountGroup[bonusIndex];
                }
            }
        }
        // Masking with 0xffffff drops alpha so %06X prints six RGB hex digits; e.g. 0xFF336699
        // becomes #336699 in the font tag around the count.
        int color = this.getActivity().getResources().getColor(SportsResources.Color.core_text_remarkable);
        color &= 0xffffff;
        this.summaryView.setText(Html.fromHtml(String.format(this.getString(SportsResources.Strings.betting_sports_dialog_match_type_info),
                String.format("<font color='#%1$06X'>%2$d</font>", color, matchCount))));
    }

    /**
     * The summary must update first because the confirm state reads the matchCount it sets.
     */
    private void refreshConfirmState() {
        updateSummary();
        this.confirmButton.setEnabled(this.matchCount > 0);
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem item) {
        // Select all adds only missing options, so no entry is duplicated, and checks every view.
        if (item.getId() == UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button_all) {
            for (final CheckedTextView ct : optionViews) {
                final MatchFilterInfo info = (MatchFilterInfo) ct.getTag();
                if (!selectedOptions.contains(info)) {
                    selectedOptions.add(info);
                }
                ct.setChecked(true);
            }
            refreshConfirmState();
        } else if (item.getId() == UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button_inverse) {
            for (final CheckedTextView ct : optionViews) {
                final MatchFilterInfo info = (MatchFilterInfo) ct.getTag();
                if (selectedOptions.contains(info)) {
                    selectedOptions.remove(info);
                    ct.setChecked(false);
                } else {
                    selectedOptions.add(info);
                    ct.setChecked(true);
                }
            }
            refreshConfirmState();
        } else if (item.getId() == OK_BUTTON_ID) {
            postEvent(FilterResult.of(ArrayWrapper.of(this.selectedOptions.toArray(new MatchFilterInfo[selectedOptions.size()])),
                    this.bonusTypes == null ? null : this.bonusIndex));
        } else {
            // Any other button, such as the close button, is handled by the base dialog.
            super.onButtonClicked(item);
        }
    }

    /**
     * Collects the dialog inputs and stores them as arguments for MatchFilterDialog.
     */
    public static final class FilterDialogBuilder extends SlidingPopupDialogFragment.Builder {

        private final ArrayList<? extends MatchFilterInfo> matchOptions;

        private final ArrayList<? extends MatchFilterInfo> selectedOptions;

        private final int bonusIndex;

        private final String[] bonusTypes;

        /**
         * 创建过滤器对话框构建器。
         * @param direction         弹出位置
         * @param matchOptions      选项集合。
         * @param selectedOptions   已选状态选项集合。
         * @param bonusIndex        已选的奖金筛选项索引
         * @param bonusTypes        奖金筛选项表
         * @return 构建器
         */
        public static FilterDialogBuilder create(DirectionType direction, ArrayList<? extends MatchFilterInfo> matchOptions,
                                                ArrayList<? extends MatchFilterInfo> selectedOptions, int bonusIndex, String[] bonusTypes) {
            // The all and inverse button ids added here are the ones onButtonClicked matches.
            final FilterDialogBuilder result = new FilterDialogBuilder(direction, matchOptions, selectedOptions, bonusIndex, bonusTypes);
            result
                    .addCancelButtonWithText(CoreConfig.getContext().getString(SportsResources.Strings.bratavik_ui_close))
                    .addButton(
                            UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button_all,
                            CoreConfig.getContext().getString(SportsResources.Strings.bratavik_ui_sliding_popup_dialog_button_all_select))
                    .addButton(
                            UiResources.Id.bratavik_ui_tag_sliding_popup_dialog_button_inverse,
                            CoreConfig.getContext().getString(SportsResources.Strings.bratavik_ui_sliding_popup_dialog_button_inverse_select))
                    .addOkButton();
            return result;
        }

        public FilterDialogBuilder(DirectionType direction, ArrayList<? extends MatchFilterInfo> matchOptions,
                                   ArrayList<? extends MatchFilterInfo> selectedOptions, int bonusIndex, String[] bonusTypes) {
            super(direction);
            this.matchOptions = matchOptions;
            this.selectedOptions = selectedOptions;
            this.bonusIndex = bonusIndex;
            this.bonusTypes = bonusTypes;
        }

        @Override
        protected Class<MatchFilterDialog> getDialogClass() {
            return MatchFilterDialog.class;
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);
            arguments.putParcelableArrayList(KEY_OPTIONS, this.matchOptions);
            arguments.putParcelableArrayList(KEY_SELECTED, this.selectedOptions);
            arguments.putInt(KEY_AWARD_FILTER_INDEX, this.bonusIndex);
            arguments.putStringArray(KEY_AWARD_FILTER, this.bonusTypes);
        }

        @Override
        protected FilterDialogBuilder self() {
            return this;
        }
    }

    /**
     * Event carrying the chosen options and the bonus index, which is null when the dialog had no
     * bonus types.
     */
    public static class FilterResult implements BaseDialogFragment.Event {

        private final ArrayWrapper<MatchFilterInfo> options;

        private final Integer bonusIndex;

        public static FilterResult of(ArrayWrapper<MatchFilterInfo> optionArray, Integer index) {
            return new FilterResult(optionArray, index);
        }

        public FilterResult(ArrayWrapper<MatchFilterInfo> options, Integer bonusIndex) {
            this.options = options;
            this.bonusIndex = bonusIndex;
        }

        public Integer getBonusIndex() {
            return bonusIndex;
        }

        public ArrayWrapper<MatchFilterInfo> getOptions() {
            return options;
        }

    }
}
