package com.bratavik.lottery.betting.sports.widgets.dialogs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.R;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.callbacks.PairEnumerator;

import java.util.List;

/**
 * Defines {@link BaseDialogFragment} for sales & selection options.
 */
public abstract class MixOptionDialogFragment extends SlidingPopupDialogFragment {
    /**
     * Argument keys carry a class prefix so they cannot clash with keys the base builder writes
     * into the same Bundle; Builder.putArguments and readArguments must use the same constants.
     */
    private static final String ARGUMENT_PREFIX = "MixOptionDialogFragment_Argument_";

    private static final String PLAY_TYPE_ARGUMENT = ARGUMENT_PREFIX + "PLAY_TYPE";

    private static final String MATCH_ARGUMENT = ARGUMENT_PREFIX + "MATCH";

    private static final String SELECTION_ARGUMENT = ARGUMENT_PREFIX + "SELECTION";

    protected ISportsPlayType playType;

    protected SportsBettingSalesDataItem match;

    protected HasDanSportsSelection selection;

    protected int padding;

    protected int optionHeight;

    protected int strokeWidth;

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);

        // getParcelable returns null for a missing key, so any of these three fields can be null
        // if the dialog is created without this Builder.
        this.playType = arguments.getParcelable(PLAY_TYPE_ARGUMENT);
        this.match = arguments.getParcelable(MATCH_ARGUMENT);
        this.selection = arguments.getParcelable(SELECTION_ARGUMENT);
        // 5dp in pixels. The same value pads the body and is subtracted twice from the screen
        // width in buildOddsLabel's sibling buildOptionRows, so both must keep using this field.
        this.padding = DensityUtil.dip2px(getActivity(), 5);
        this.optionHeight =
                getActivity().getResources().getDimensionPixelSize(R.dimen.betting_sports_dialog_mix_option_play_type_option_height);
        this.strokeWidth =
                getActivity().getResources().getDimensionPixelSize(R.dimen.betting_sports_option_stroke_width);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.betting_sports_dialog_popup_option, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.betting_sports_dialog_popup_option_root);

        // Build options
        buildOptionRows(rootView);
    }

    /**
     * Sets visual elements of {@link TextView} for play type.
     *
     * @param playType The play type to display.
     * @return the play type view created.
     * @see #getPlayTypeTitle(ISportsPlayType, SportsBettingSalesDataItem)
     * @see #getPlayTypeColor(ISportsPlayType)
     */
    protected View createPlayTypeView(ISportsPlayType playType) {
        CharSequence playTypeTitle = getPlayTypeTitle(playType, match);

        TextView textViewPlayType = new TextView(getActivity());
        textViewPlayType.setText(playTypeTitle);
        textViewPlayType.setTextColor(getPlayTypeColor(playType));
        textViewPlayType.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(R.dimen.core_text_extra_extra_small));
        textViewPlayType.setTag(playTypeTitle);

        // The subclass hook runs after the default text, color and size are applied, so it can
        // override them. Gravity is set afterwards and always ends up CENTER.
        bindPlayTypeView(playType, textViewPlayType, match);

        textViewPlayType.setGravity(Gravity.CENTER);

        return textViewPlayType;
    }

    /**
     * Builds all rows of this {@link BaseDialogFragment} with given root view {@link LinearLayout}.
     *
     * @param rootView Root view {@link LinearLayout} of this dialog.
     */
    protected void buildOptionRows(LinearLayout rootView) {
        final int playTypeColumnWidth =
                getActivity().getResources().getDimensionPixelSize(R.dimen.betting_sports_dialog_mix_option_play_type_title_width);

        // Play type
        View playTypeView = createPlayTypeView(playType);
        LayoutParams playTypeLayoutParams = new LayoutParams(playTypeColumnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.addView(playTypeView, playTypeLayoutParams);

        // Rows
        LinearLayout rowsView = new LinearLayout(getActivity());
        rowsView.setOrientation(LinearLayout.VERTICAL);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Cell width is the screen width minus the body padding on both sides and the play-type
        // column, split evenly over the columns. Example: (1080 - 2*15 - 150) / 3 = 300.
        // getColumnCount must be positive, or this divides by zero.
        final int optionViewWidth = (dm.widthPixels - padding * 2 - playTypeColumnWidth) / getColumnCount(playType);

        // Odds of the current play type
        final OddsInfo oddsInfo = (match.getOddsList() == null ? null : match.getOddsList()
                .firstMatch(input -> isCurrentPlayType(input)));

        // Build single rows
        int i = 0;
        for (ISportsOption[] optionRows : getOptionRows(playType)) {
            LinearLayout rowView = new LinearLayout(getActivity());
            rowView.setOrientation(LinearLayout.HORIZONTAL);

            // Build cell and add to a row
            for (int j = 0; j < optionRows.length; j++) {
                View itemView = createOptionView(oddsInfo, optionRows[j]);

                LayoutParams itemLayoutParams;
                // The last cell takes weight 1 instead of the fixed width. It absorbs the
                // remainder of the integer division and the negative margins, and it stretches
                // when a row has fewer cells than the column count.
                if (j == optionRows.length - 1) {
                    itemLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                } else {
                    itemLayoutParams = new LayoutParams(optionViewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                // Overlap the strokes of adjacent views.
                if (j > 0) {
                    // A negative left margin of one stroke width makes neighbouring borders
                    // coincide instead of drawing a double-width line.
                    itemLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
                }

                rowView.addView(itemView, itemLayoutParams);
            }

            // Add current row
            LayoutParams rowLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);

            // Overlap the strokes of adjacent rows.
            if (i > 0) {
                // Same overlap vertically, so stacked rows share one border line.
                rowLayoutParams.setMargins(0, -strokeWidth, 0, 0);
            }
            rowsView.addView(rowView, rowLayoutParams);

            ++i;
        }

        // The rows column takes all width left after the fixed play-type column.
        LayoutParams rowsLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        rootView.addView(rowsView, rowsLayoutParams);
    }

    private Boolean isCurrentPlayType(OddsInfo oddsInfo) {
        return oddsInfo.getPlayType() == playType.getId();
    }

    /**
     * Creates a {@link SportsBettingOptionView} with {@link OddsInfo} and given {@link ISportsOption}.
     *
     * @param oddsInfo {@link OddsInfo} for option to display.
     * @param option   {@link ISportsOption} of which to display as view.
     * @return The view created with {@link OddsInfo} and given {@link ISportsOption}.
     * @see SportsOptionViews#updateOptionState
     */
    protected View createOptionView(OddsInfo oddsInfo, final ISportsOption option) {
        SportsBettingOptionView optionView = new SportsBettingOptionView(getActivity());
        // The click listener reads this tag back and casts it to Option, so the tag must stay an
        // Option converted from the sports option.
        optionView.setTag(MixSelectionHelper.toOption(option));

        // Set options
        if (oddsInfo != null && oddsInfo.getOdds() != null && oddsInfo.getOdds().length >= option.getId() + 1) {
            optionView.setOptionOddsAndBelow(option.getName(), oddsInfo.getOdds()[option.getId()],
                    hasManyOptionColumns());
        } else {
            optionView.setOption(option.getName());
        }

        optionView.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.betting_sports_option_bg));

        // Set text color.
        optionView.setTextColor(
                getActivity().getResources().getColorStateList(R.color.betting_sports_option_text_selector));

        // Set text size.
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getActivity().getResources().getDimension(R.dimen.core_text_medium));

        optionView.setGravity(Gravity.CENTER);
        optionView.setFocusable(true);
        // Zero padding must come after the background is set, because setting a background
        // drawable applies that drawable's padding.
        optionView.setPadding(0, 0, 0, 0);

        // Set odds text size.
        optionView.setOddsTextSize(DensityUtil.px2dip(getActivity(),
                getActivity().getResources().getDimensionPixelSize(R.dimen.core_text_small)));

        // Set odds text color.
        optionView.setOddsTextColor(
                getActivity().getResources().getColorStateList(R.color.betting_sports_option_odds_selector));

        // Synchronize selected state.
        SportsOptionViews.updateOptionState(selection, getLotteryType(), optionView, match.getMatchId());

        optionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Model and view are toggled together; toggling only one leaves the cell's look
                // out of step with the selection that gets posted.
                selection.toggle(match.getMatchId(), (Option) view.getTag());
                ((SportsBettingOptionView) view).toggle();
            }
        });

        return optionView;
    }

    /**
     * Gets if this play type has many option columns.
     *
     * @return {@code true} if this play type has many option columns.
     */
    protected boolean hasManyOptionColumns() {
        // With more than three columns, cells are narrow, and this flag is passed to
        // setOptionOddsAndBelow for the odds layout.
        return getColumnCount(playType) > 3;
    }

    /**
     * Gets column count of a play type.
     * @param playType
     *          Play type of which to get information.
     * @return Column count of given play type.
     */
    protected abstract int getColumnCount(ISportsPlayType playType);

    /**
     * Gets row list of {@link ISportsOption} of a play type.
     *
     * @param playType Play type of which to get information.
     * @return A row list of {@link ISportsOption} of the given play type.
     */
    protected abstract List<ISportsOption[]> getOptionRows(ISportsPlayType playType);

    /**
     * Gets play type title for display on screen.
     *
     * @param playType {@link ISportsPlayType} for display.
     * @param match    {@link SportsBettingSalesDataItem} specified.
     * @return The play type title for display on screen.
     */
    protected abstract CharSequence getPlayTypeTitle(ISportsPlayType playType, SportsBettingSalesDataItem match);

    /**
     * Gets the color of given play type.
     *
     * @param playType The play type of which to get color.
     * @return The color of given play type.
     */
    protected abstract int getPlayTypeColor(ISportsPlayType playType);

    /**
     * Adds your behavior to bind play type to {@link TextView} manually.
     *
     * @param playType     {@link ISportsPlayType} of this dialog display.
     * @param textViewType {@link TextView} view to bind.
     * @param match        {@link SportsBettingSalesDataItem} specified.
     */
    protected abstract void bindPlayTypeView(ISportsPlayType playType, TextView textViewType, SportsBettingSalesDataItem match);

    @Override
    protected void applyBodyPadding(View bodyView) {
        bodyView.setPadding(padding, padding, padding, padding);
    }

    /**
     * Gets {@link LotteryType} of this dialog.
     *
     * @return {@link LotteryType} of this dialog.
     */
    protected abstract LotteryType getLotteryType();

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem button) {
        // The button with id Integer.MAX_VALUE posts the edited selection. Every other button
        // keeps the base behaviour.
        if (button.getId() == OK_BUTTON_ID) {
            postEvent(SelectionButtonItem.create(selection));
        } else {
            super.onButtonClicked(button);
        }
    }

    /**
     * Event carrying the dialog's edited selection to subscribers.
     */
    public static class SelectionButtonItem implements Event {
        @NonNull
        private final HasDanSportsSelection selection;

        public static SelectionButtonItem create(@NonNull HasDanSportsSelection selection) {
            return new SelectionButtonItem(selection);
        }

        public SelectionButtonItem(@NonNull HasDanSportsSelection selection) {
            this.selection = selection;
        }

        @NonNull
        public HasDanSportsSelection getSelection() {
            return selection;
        }
    }

    /**
     * Defines a builder of {@link MixOptionDialogFragment}.
     */
    public static abstract class Builder<T extends Builder, E extends SlidingPopupDialogFragment>
            extends SlidingPopupDialogFragment.Builder<T, E> {

        private final ISportsPlayType playType;

        private final SportsBettingSalesDataItem match;

        private final HasDanSportsSelection selection;

        /**
         * The dialog works on a new HasDanSportsSelection built here, so clicks toggle this copy
         * and never the caller's object. The caller sees changes only through SelectionButtonItem.
         */
        protected Builder(DirectionType direction, ISportsPlayType playType, SportsBettingSalesDataItem match, HasDanSportsSelection selection) {
            super(direction);

            this.playType = playType;
            this.match = match;
            this.selection = new HasDanSportsSelection();

            // 把传入的模型拷贝一份。
            selection.enumerate(new PairEnumerator<Integer, HasDanSelectionItem>() {
                @Override
                public boolean onEnumerate(Integer key, HasDanSelectionItem value) {
                    HasDanSelectionItem copiedSelectionItem = Builder.this.selection.getSelectionItem(key);
                    // An item is created only on the first visit of a key; the dan flag is copied
                    // at that point only.
                    if (copiedSelectionItem == null) {
                        copiedSelectionItem = new HasDanSelectionItem();
                        copiedSelectionItem.setDan(value.isDan());
                        Builder.this.selection.putSelectionItem(key, copiedSelectionItem);
                    }
                    java.util.List<Option> options = value.getOptions();
                    for (Option option : options) {
                        // Only the option id is carried over into the copy; other Option state is
                        // not copied.
                        Option copiedOption = new Option(option.getId());
                        Builder.this.selection.add(key, copiedOption);
                    }
                    return false;
                }
            });
        }

        @Override
        protected void putArguments(Bundle arguments) {
            super.putArguments(arguments);

            arguments.putParcelable(PLAY_TYPE_ARGUMENT, playType);
            arguments.putParcelable(MATCH_ARGUMENT, match);

            // Check if selection not null.
            if (selection != null) {
                arguments.putParcelable(SELECTION_ARGUMENT, selection);
            }
        }
    }
}
