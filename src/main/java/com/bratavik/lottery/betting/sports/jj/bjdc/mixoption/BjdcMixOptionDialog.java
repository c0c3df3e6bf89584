/*
 * Builds the option-picking dialog for one match and one play type of the Bjdc lottery by filling
 * in the hooks of MixOptionDialogFragment. Static tables hold the options of each play type
 * already split into rows, and getOptionRows and getColumnCount hand the base class the matching
 * table and row width. getPlayTypeTitle and bindPlayTypeView supply the text and background color
 * of the play type label, in some cases chosen by the sign of the item's rf value. buildOptionRows
 * sends HWinLose to a hand-built single row and every other play type to the superclass layout.
 * The nested Builder sets the team names as the message, adds cancel and OK buttons and names this
 * class as the dialog.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.mixoption;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcGoalsOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcHWinLoseOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcHfTotoOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcOddEvenOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcScoreOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcTotoOption;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialogFragment;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

public class BjdcMixOptionDialog extends MixOptionDialogFragment {

    /**
     * Score options, five per row, matching the 5 that getColumnCount returns for Score. The list
     * is static and getOptionRows returns this same instance, so any change to it reaches every
     * dialog of this class.
     */
    private static List<ISportsOption[]> scoreOptionGroups = new ArrayList<>();

    /**
     * Half/full options as a three-by-three grid; each inner array is one row.
     */
    private static List<ISportsOption[]> hfTotoOptionGroups = new ArrayList<>();

    /**
     * Toto options, a single row of three.
     */
    private static List<ISportsOption[]> totoOptionGroups = new ArrayList<>();

    /**
     * Goals options, two rows of four.
     */
    private static List<ISportsOption[]> goalsOptionGroups = new ArrayList<>();

    /**
     * Odd/even options, a single row of four.
     */
    private static List<ISportsOption[]> oddEvenOptionGroups = new ArrayList<>();

    /**
     * HWinLose options, one row of two, matching the column count 2; buildOptionRows lays this
     * play type out by hand from playType.getOptionTypes() instead.
     */
    private static List<ISportsOption[]> hWinLoseOptionGroups = new ArrayList<>();

    static {
        // Filled once when the class loads; the order of the add calls is the top-to-bottom row
        // order, and the order inside each array is the left-to-right order.
        scoreOptionGroups.add(new ISportsOption[] {
                BjdcScoreOption.S10,
                BjdcScoreOption.S20,
                BjdcScoreOption.S21,
                BjdcScoreOption.S30,
                BjdcScoreOption.S31,
        });

        scoreOptionGroups.add(new ISportsOption[] {
                BjdcScoreOption.S32,
                BjdcScoreOption.S40,
                BjdcScoreOption.S41,
                BjdcScoreOption.S42,
                BjdcScoreOption.SWW,
        });

        scoreOptionGroups.add(new ISportsOption[] {
                BjdcScoreOption.S00,
                BjdcScoreOption.S11,
                BjdcScoreOption.S22,
                BjdcScoreOption.S33,
                BjdcScoreOption.SDD,
        });

        scoreOptionGroups.add(new ISportsOption[] {
                BjdcScoreOption.S01,
                BjdcScoreOption.S02,
                BjdcScoreOption.S12,
                BjdcScoreOption.S03,
                BjdcScoreOption.S13
        });

        scoreOptionGroups.add(new ISportsOption[] {
                BjdcScoreOption.S23,
                BjdcScoreOption.S04,
                BjdcScoreOption.S14,
                BjdcScoreOption.S24,
                BjdcScoreOption.SLL
        });

        // Nine half/full options in three rows; each row holds the options whose names share a
        // first letter.
        hfTotoOptionGroups.add(new ISportsOption[] {
                BjdcHfTotoOption.WW,
                BjdcHfTotoOption.WD,
                BjdcHfTotoOption.WL
        });

        hfTotoOptionGroups.add(new ISportsOption[] {
                BjdcHfTotoOption.DW,
                BjdcHfTotoOption.DD,
                BjdcHfTotoOption.DL
        });

        hfTotoOptionGroups.add(new ISportsOption[] {
                BjdcHfTotoOption.LW,
                BjdcHfTotoOption.LD,
                BjdcHfTotoOption.LL
        });

        totoOptionGroups.add(new ISportsOption[] {
                BjdcTotoOption.Win,
                BjdcTotoOption.Draw,
                BjdcTotoOption.Lose
        });

        // G0 to G3 fill the first row and G4 to G7 the second, so each row holds four, as
        // getColumnCount expects.
        goalsOptionGroups.add(new ISportsOption[] {
                BjdcGoalsOption.G0,
                BjdcGoalsOption.G1,
                BjdcGoalsOption.G2,
                BjdcGoalsOption.G3
        });

        goalsOptionGroups.add(new ISportsOption[] {
                BjdcGoalsOption.G4,
                BjdcGoalsOption.G5,
                BjdcGoalsOption.G6,
                BjdcGoalsOption.G7
        });

        oddEvenOptionGroups.add(new ISportsOption[] {
                BjdcOddEvenOption.BigOdd,
                BjdcOddEvenOption.BigEven,
                BjdcOddEvenOption.SmallOdd,
                BjdcOddEvenOption.SmallEven
        });

        hWinLoseOptionGroups.add(new ISportsOption[] {
                BjdcHWinLoseOption.Win,
                BjdcHWinLoseOption.Lose
        });
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Bjdc;
    }

    @Override
    protected List<ISportsOption[]> getOptionRows(ISportsPlayType playType) {
        if (BjdcPlayType.Score.equals(playType)) {
            return scoreOptionGroups;
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return hfTotoOptionGroups;
        } else if (BjdcPlayType.Toto.equals(playType)) {
            return totoOptionGroups;
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return goalsOptionGroups;
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return oddEvenOptionGroups;
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return hWinLoseOptionGroups;
        }

        return null;
    }

    @Override
    protected int getColumnCount(ISportsPlayType playType) {
        if (BjdcPlayType.Score.equals(playType)) {
            return 5;
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return 3;
        } else if (BjdcPlayType.Toto.equals(playType)) {
            return 3;
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return 4;
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return 4;
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return 2;
        }

        return Integer.MAX_VALUE;
    }

    @Override
    protected CharSequence getPlayTypeTitle(ISportsPlayType playType, SportsBettingSalesDataItem dataItem) {
        if (BjdcPlayType.Score.equals(playType)) {
            return "比\n分";
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            return "半\n全\n场";
        } else if (BjdcPlayType.Toto.equals(playType)) {
            // An rf of exactly 0 gets a fixed label; any other value is shown as a prefix plus
            // BjdcOptionHelper.formatRf of that value.
            if (dataItem.getRf() == 0) {
                return "非\n让\n球";
            }

            return "让\n" + BjdcOptionHelper.formatRf(dataItem.getRf());
        } else if (BjdcPlayType.Goals.equals(playType)) {
            return "进\n球\n数";
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            return "单\n双";
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            return "胜\n负";
        }

        return null;
    }

    @Override
    protected void bindPlayTypeView(ISportsPlayType playType, TextView view, SportsBettingSalesDataItem item) {
        if (BjdcPlayType.Toto.equals(playType)) {
            if (item.getRf() < 0) {
                view.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (item.getRf() > 0) {
                view.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        } else if (BjdcPlayType.OddEven.equals(playType)) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
        } else if (BjdcPlayType.Score.equals(playType)) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (BjdcPlayType.Goals.equals(playType)) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (BjdcPlayType.HfToto.equals(playType)) {
            view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        } else if (BjdcPlayType.HWinLose.equals(playType)) {
            if (item.getRf() < 0) {
                view.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (item.getRf() > 0) {
                view.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
                view.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        }
    }

    @Override
    protected void buildOptionRows(LinearLayout container) {
        if (BjdcPlayType.HWinLose.equals(playType)) {
            addHWinLoseRow(container);
        } else {
            super.buildOptionRows(container);
        }
    }

    // One row: play type title, first option, handicap label, second option.
    protected void addHWinLoseRow(LinearLayout container) {
        // The children are added left to right: title, first option, rf label, second option.
        LinearLayout optionRow = new LinearLayout(getActivity());
        optionRow.setOrientation(LinearLayout.HORIZONTAL);

        // Takes the first OddsInfo whose play type equals this dialog's play type id; it stays
        // null when the match has no odds list or nothing matches, and is passed to
        // createOptionView either way.
        OddsInfo byPlayTypeOdds = match.getOddsList() == null
                ? null
                : match.getOddsList().firstMatch(BjdcMixOptionDialog.this::matchesPlayType);

        int playTypeTitleWidth = getActivity().getResources().getDimensionPixelSize(
                JjBettingResources.Dimen.betting_sports_dialog_mix_option_play_type_title_width);

        // The title gets a fixed width from the dimension resource and the full row height.
        View playTypeView = createPlayTypeView(playType);
        LinearLayout.LayoutParams playTypeViewLayoutParams = new LinearLayout.LayoutParams(playTypeTitleWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        optionRow.addView(playTypeView, playTypeViewLayoutParams);

        // The left cell shows the first entry of playType.getOptionTypes() and the right cell the
        // second, so the list needs at least two entries or get(1) throws
        // IndexOutOfBoundsException.
        View leftOptionView = createOptionView(byPlayTypeOdds, playType.getOptionTypes().get(0));
        // Width 0 with weight 1 on both option cells splits the width left after the fixed-width
        // title and rf label equally between them.
        LinearLayout.LayoutParams leftOptionViewLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // The negative left margin pulls each cell after the title left by strokeWidth pixels, so
        // it overlaps the previous cell's edge by one stroke width; the rf label and the right
        // cell use the same margin.
        leftOptionViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        optionRow.addView(leftOptionView, leftOptionViewLayoutParams);

        TextView rfView = new TextView(getActivity());
        rfView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(JjBettingResources.Dimen.core_text_extra_small));
        rfView.setGravity(Gravity.CENTER);
        // The label text comes from match.getRf(), the inherited match field, formatted to one
        // decimal place.
        rfView.setText(BjdcOptionHelper.formatRfOneDecimal(match.getRf()));
        // Only a positive rf gets the above drawable and text color; zero and negative values both
        // get the below pair, unlike bindPlayTypeView, which treats zero separately.
        if (match.getRf() > 0) {
            rfView.setBackgroundDrawable(getActivity().getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
            rfView.setTextColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_option_rf_text_above));
        } else {
            rfView.setBackgroundDrawable(getActivity().getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
            rfView.setTextColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_option_rf_text_below));
        }

        // The rf label gets a fixed width from the extra-width dimension, so only the two option
        // cells stretch.
        int rfWidth = getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_extra_width);
        LinearLayout.LayoutParams rfViewLayoutParams = new LinearLayout.LayoutParams(rfWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        rfViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        optionRow.addView(rfView, rfViewLayoutParams);

        View rightOptionView = createOptionView(byPlayTypeOdds, playType.getOptionTypes().get(1));
        LinearLayout.LayoutParams rightOptionViewLayoutParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        rightOptionViewLayoutParams.setMargins(-strokeWidth, 0, 0, 0);
        optionRow.addView(rightOptionView, rightOptionViewLayoutParams);

        // The whole row fills the container's width and uses the inherited optionHeight as its
        // height.
        LinearLayout.LayoutParams optionRowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        container.addView(optionRow, optionRowLayoutParams);
    }

    /**
     * Used as the predicate for firstMatch above; it compares the odds entry's play type with the
     * id of the dialog's current playType.
     */
    private Boolean matchesPlayType(OddsInfo oddsInfo) {
        return oddsInfo.getPlayType() == playType.getId();
    }

    @Override
    protected int getPlayTypeColor(ISportsPlayType playType) {
        return Color.WHITE;
    }

    /**
     * Builder that creates BjdcMixOptionDialog instances through the base
     * MixOptionDialogFragment.Builder.
     */
    public static final class Builder extends MixOptionDialogFragment.Builder {

        /**
         * Hands the base dialog builder this instance through self().
         */
        protected BaseDialogFragment.DialogBuilder getSelf() {
            return self();
        }

        /**
         * Opens from the bottom and sets the message to the home and guest team names joined by a
         * spaced VS; dataItem must be non-null. The cancel button is added before the OK button.
         */
        public static Builder create(ISportsPlayType playType, SportsBettingSalesDataItem dataItem,
                                     HasDanSportsSelection optionsDataSource) {
            Builder builder = new Builder(DirectionType.Bottom, playType, dataItem, optionsDataSource);
            builder.setMessage(dataItem.getHomeTeam() + "      VS      " + dataItem.getGuestTeam());
            builder.addCancelButton();
            builder.addOkButton();

            return builder;
        }

        public Builder(DirectionType defaultDirectionType, ISportsPlayType playType,
                       SportsBettingSalesDataItem dataItem, HasDanSportsSelection optionsDataSource) {
            super(defaultDirectionType, playType, dataItem, optionsDataSource);
        }

        @Override
        protected Class<BjdcMixOptionDialog> getDialogClass() {
            return BjdcMixOptionDialog.class;
        }

        /**
         * Returns this instance typed as this Builder.
         */
        protected Builder self() {
            return this;
        }
    }
}
