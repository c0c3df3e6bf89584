/*
 * Base for sliding popups that let the user pick betting options for one match across several play
 * types, posting the edited selection when OK is pressed. The builder makes a copy of the caller's
 * selection, with new items and options, and packs the match, that copy and an optional play-type
 * filter into the arguments. readArguments unpacks them and reads pixel sizes. onViewCreated walks
 * the subclass's play types, skips those outside the filter or without odds, and adds one block
 * per play type: a title on the left and an option grid from createOptionsView. Option clicks
 * toggle the shared selection copy, and subclasses supply the play types, rows, columns, spacing
 * and title style.
 */
package com.bratavik.lottery.betting.sports.widgets.dialogs;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.callbacks.PairEnumerator;

import java.util.List;

import rx.functions.Func1;

public abstract class MixOptionDialog extends SlidingPopupDialogFragment {

    private static final String ARGUMENT_PREFIX = "MixOptionDialogFragment_Argument_";
    private static final String ARGUMENT_MATCH = ARGUMENT_PREFIX + "MATCH";
    private static final String ARGUMENT_SELECTION = ARGUMENT_PREFIX + "SELECTION";
    private static final String ARGUMENT_KEY_INCLUDE = ARGUMENT_PREFIX + "KEY_INCLUDE";

    protected SportsBettingSalesDataItem matchItem;
    protected MixSportsSelection selection;
    /**
     * Optional filter; when null, every play type from getPlayTypes that has odds is shown.
     */
    protected ISportsPlayType[] playTypes;

    /**
     * Five dp, applied to all four sides of the body and subtracted twice from the screen width
     * when option widths are computed.
     */
    private int padding;
    /**
     * Height of every option row; the title height is derived from it.
     */
    protected int optionHeight;
    /**
     * Border width of an option; negative margins of this size overlap neighbouring borders.
     */
    protected int strokeWidth;

    /**
     * Subclass builders pass in the match, the caller's selection and the optional play-type
     * filter; this class copies the selection and writes all three into the arguments.
     */
    public abstract static class MixOptionDialogBuilder<T extends MixOptionDialogBuilder, E extends SlidingPopupDialogFragment> extends Builder<T, E> {


        protected final SportsBettingSalesDataItem matchItem;

        private final MixSportsSelection selection;

        private final ISportsPlayType[] playTypes;

        protected MixOptionDialogBuilder(DirectionType direction, SportsBettingSalesDataItem matchItem, MixSportsSelection selection,
                                         ISportsPlayType[] playTypes) {

            super(direction);

            // The builder keeps a reference to the match; readArguments later reads the match back
            // from the arguments.
            this.matchItem = matchItem;

            // Work on a copy so the caller's selection is untouched until confirmed
            this.selection = new MixSportsSelection();

            // For each key in the source selection, a new item is made in the copy when none
            // exists yet, carrying over the dan flag, and each option is added as a new MixOption
            // with the same play type and id.
            selection.enumerate(new PairEnumerator<Integer, MixSelectionItem>() {

                @Override
                public boolean onEnumerate(Integer key, MixSelectionItem mixSelectionItem) {

                    // The item and its dan flag are set up before any option is added for this
                    // key.
                    if (MixOptionDialogBuilder.this.selection.getSelectionItem(key) == null) {

                        MixSelectionItem newMixSelectionItem = new MixSelectionItem();
                        newMixSelectionItem.setDan(mixSelectionItem.isDan());
                        MixOptionDialogBuilder.this.selection.putSelectionItem(key, newMixSelectionItem);
                    }

                    for (MixOption option : mixSelectionItem.getOptions()) {
                        MixOptionDialogBuilder.this.selection.add(key, new MixOption(option.getPlayType(), option.getId()));
                    }

                    return false;
                }
            });

            this.playTypes = playTypes;
        }

        @Override
        protected void putArguments(Bundle args) {
            super.putArguments(args);

            // The match is written unconditionally, while the selection and the filter are written
            // only when non-null.
            args.putParcelable(ARGUMENT_MATCH, matchItem);

            if (selection != null) {
                args.putParcelable(ARGUMENT_SELECTION, selection);
            }

            if (playTypes != null) {
                // Stored as a Parcelable array; readArguments casts each element back to
                // ISportsPlayType.
                args.putParcelableArray(ARGUMENT_KEY_INCLUDE, playTypes);
            }
        }
    }

    public SportsBettingSalesDataItem getMatch() {
        return matchItem;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        matchItem = args.getParcelable(ARGUMENT_MATCH);
        selection = args.getParcelable(ARGUMENT_SELECTION);

        // getParcelableArray returns Parcelable[], so elements are cast one by one into a new
        // array; a missing key leaves playTypes null, meaning no filter.
        Parcelable[] parcelables = args.getParcelableArray(ARGUMENT_KEY_INCLUDE);
        playTypes = null;
        if (parcelables != null) {
            playTypes = new ISportsPlayType[parcelables.length];
            for (int index = 0; index < parcelables.length; index++) {
                playTypes[index] = (ISportsPlayType) parcelables[index];
            }
        }

        // These sizes come from the activity, so they are read here before onViewCreated and the
        // create methods use them.
        padding = DensityUtil.dip2px(getActivity(), 5);
        optionHeight = getActivity().getResources().getDimensionPixelSize(SportsResources.Dimen.betting_sports_dialog_mix_option_play_type_option_height);
        strokeWidth = getActivity().getResources().getDimensionPixelSize(SportsResources.Dimen.betting_sports_option_stroke_width);
    }

    @Override
    protected View createBody(LayoutInflater layoutInflater, ViewGroup parent, Bundle args) {

        return layoutInflater.inflate(SportsResources.Layout.betting_sports_dialog_mix_option, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout root = (LinearLayout) view.findViewById(SportsResources.Id.betting_sports_dialog_mix_option_root);

        // This local is the subclass's full list, while the field of the same name is the filter
        // checked below.
        ISportsPlayType[] playTypes = getPlayTypes();

        // Counts only the blocks actually added, because skipped play types continue before the
        // increment; isSpacedBefore and the overlap margin see positions among shown blocks.
        int index = 0;
        for (ISportsPlayType playType : playTypes) {

            if (this.playTypes != null) {
                boolean includes = false;

                for (ISportsPlayType includedPlayType : this.playTypes) {
                    if (includedPlayType.equals(playType)) {
                        includes = true;
                        break;
                    }
                }

                if (!includes) {
                    continue;
                }
            }

            View optionsView = createOptionsView(playType);

            // Null means the match has no odds entry for this play type, so the play type gets no
            // block.
            if (optionsView == null) {
                continue;
            }

            LinearLayout playTypeLayout = new LinearLayout(getActivity());
            playTypeLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Title height matches the stacked rows: 3 rows of 40px with a 1px stroke give 3*40 -
            // 2*1 = 118px, since each row after the first overlaps the one above by one stroke.
            int rows = getOptionRows(playType).size();

            playTypeLayout.addView(createTitleView(playType), new LinearLayout.LayoutParams(
                    getActivity().getResources().getDimensionPixelSize(SportsResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width),
                    optionHeight * rows - (rows - 1) * strokeWidth));

            // Negative margins overlap neighbouring borders so strokes are not doubled
            LinearLayout.LayoutParams optionsLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            optionsLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
            playTypeLayout.addView(optionsView, optionsLayoutParams);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Blocks the subclass marks as spaced get a 5dp gap; other blocks after the first
            // overlap the previous one by one stroke; the first block gets no margin.
            if (isSpacedBefore(index)) {
                layoutParams.setMargins(0, DensityUtil.dip2px(getActivity(), 5), 0, 0);
            } else if (index > 0) {
                layoutParams.setMargins(0, -strokeWidth, 0, 0);
            }

            root.addView(playTypeLayout, layoutParams);

            index++;
        }
    }

    @Override
    protected void applyBodyPadding(View contentArea) {

        contentArea.setPadding(padding, padding, padding, padding);
    }

    protected View createTitleView(ISportsPlayType playType) {

        CharSequence title = getTitle(playType, matchItem);

        TextView textView = new TextView(getActivity());
        textView.setText(title);
        textView.setTextColor(getTextColor(playType));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(SportsResources.Dimen.core_text_extra_extra_small));

        // The title text is also stored as the view's tag.
        textView.setTag(title);
        styleTitle(playType, textView, matchItem);
        textView.setGravity(Gravity.CENTER);

        return textView;
    }

    protected View createOptionsView(final ISportsPlayType playType) {

        // Picks the odds entry whose play type equals this play type's id; the whole option grid
        // uses that entry's odds.
        OddsInfo oddsInfo = matchItem.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {

            @Override
            public Boolean call(OddsInfo oddsInfo) {

                return oddsInfo.getPlayType() == playType.getId();
            }
        });

        if (oddsInfo == null) {
            return null;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Width per column from the screen width: with 1080px, 15px padding and a 210px title,
        // (1080 - 30 - 210) / 3 = 280px; integer division drops any remainder.
        int optionWidth = (displayMetrics.widthPixels - padding * 2 - getActivity().getResources()
                .getDimensionPixelSize(SportsResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width)) / getColumnCount(playType);

        LinearLayout optionsLayout = new LinearLayout(getActivity());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);

        int row = 0;
        for (ISportsOption[] options : getOptionRows(playType)) {

            LinearLayout rowLayout = new LinearLayout(getActivity());
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);

            for (int column = 0; column < options.length; column++) {

                View optionView = createOptionView(playType, oddsInfo, options[column]);

                LinearLayout.LayoutParams layoutParams;

                // The last column takes up the remaining width
                if (column == options.length - 1) {
                    // Width 0 with weight 1 lets the last column absorb the rounding remainder and
                    // the overlap margins.
                    layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                } else {
                    layoutParams = new LinearLayout.LayoutParams(optionWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                }

                if (column > 0) {
                    // Each column after the first is pulled left by one stroke so adjacent borders
                    // overlap.
                    layoutParams.setMargins(-strokeWidth, 0, 0, 0);
                }

                rowLayout.addView(optionView, layoutParams);
            }

            // Each row has the fixed option height; rows after the first overlap the row above by
            // one stroke, matching the title height formula.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, optionHeight);

            if (row > 0) {
                layoutParams.setMargins(0, -strokeWidth, 0, 0);
            }

            optionsLayout.addView(rowLayout, layoutParams);

            row++;
        }

        return optionsLayout;
    }

    protected View createOptionView(ISportsPlayType playType, OddsInfo oddsInfo, ISportsOption option) {

        SportsBettingOptionView optionView = new SportsBettingOptionView(getActivity());

        // The tag carries the MixOption built from the play type and option, which the click
        // listener reads back to toggle the selection.
        optionView.setTag(MixSelectionHelper.toMixOption(playType, option));
        // Odds are indexed by option id, so every id must be a valid index into this entry's odds
        // array; the displayed name has every occurrence of the character in the replace call
        // removed.
        optionView.setOptionOddsAndBelow(option.getName().replace("让", ""), oddsInfo.getOdds()[option.getId()], isManyColumns(playType));
        optionView.setBackgroundDrawable(getActivity().getResources().getDrawable(SportsResources.Drawable.betting_sports_option_bg));
        optionView.setTextColor(getActivity().getResources().getColorStateList(SportsResources.Color.betting_sports_option_text_selector));
        optionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(SportsResources.Dimen.core_text_small));

        optionView.setGravity(Gravity.CENTER);
        optionView.setFocusable(true);
        optionView.setPadding(0, 0, 0, 0);

        optionView.setOddsTextSize(DensityUtil.px2dip(getActivity(),
                getActivity().getResources().getDimensionPixelSize(SportsResources.Dimen.core_text_small)));

        optionView.setOddsTextColor(getActivity().getResources().getColorStateList(SportsResources.Color.betting_sports_option_odds_selector));

        // Sets the view's starting state from the selection copy for this match.
        SportsOptionViews.updateOptionState(selection, this.getLotteryType(), optionView, matchItem.getMatchId());

        optionView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The selection is toggled before the view, so model and view switch together on
                // each click.
                selection.toggle(matchItem.getMatchId(), (MixOption) v.getTag());

                ((SportsBettingOptionView) v).toggle();
            }
        });

        return optionView;
    }

    protected abstract ISportsPlayType[] getPlayTypes();

    protected abstract LotteryType getLotteryType();

    /**
     * Used as the divisor for option width, so it must not return zero for any play type that gets
     * a block.
     */
    protected abstract int getColumnCount(ISportsPlayType playType);

    /**
     * Receives the block's position among shown blocks, not among all play types.
     */
    protected abstract boolean isSpacedBefore(int index);

    /**
     * Called twice per play type, once for the title height and once to build the rows, so both
     * calls need the same row count for the title and the grid to line up.
     */
    protected abstract List<ISportsOption[]> getOptionRows(ISportsPlayType playType);

    protected abstract void styleTitle(ISportsPlayType playType, TextView titleView, SportsBettingSalesDataItem matchItem);

    protected abstract CharSequence getTitle(ISportsPlayType playType, SportsBettingSalesDataItem matchItem);

    protected abstract int getTextColor(ISportsPlayType playType);

    protected boolean isManyColumns(ISportsPlayType playType) {

        // More than three columns switches the option views to their many-column display, for
        // example four columns gives true.
        return getColumnCount(playType) > 3;
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem item) {

        if (item.getId() == OK_BUTTON_ID) {

            // Posts the selection copy edited by the option clicks; no check for an empty
            // selection is made before posting.
            postEvent(MixOptionResult.of(selection));

            return;
        }

        // Buttons other than OK go to the base handling.
        super.onButtonClicked(item);
    }

    /**
     * Event posted on OK; receivers read the edited selection through getSelection.
     */
    public static class MixOptionResult implements BaseDialogFragment.Event {

        @NonNull
        private final MixSportsSelection selection;

        public static MixOptionResult of(@NonNull MixSportsSelection selection) {
            return new MixOptionResult(selection);
        }

        public MixOptionResult(@NonNull MixSportsSelection selection) {

            this.selection = selection;
        }

        @NonNull
        public MixSportsSelection getSelection() {
            return selection;
        }
    }
}
