/*
 * Fills in the shared mix-option betting dialog for Jclq matches by answering its per-play-type
 * hooks. These give the four play types offered, the stacked title text and background colour of
 * each, the option rows and column counts, and the view that holds the options. Win/lose and
 * win-goals use the base class's options view. Handicap win/lose and big/small get a hand-built
 * row: the first option type, a middle cell showing the match's handicap or total-points line,
 * then the second option type. Those rows read matchItem, strokeWidth and optionHeight from the
 * base dialog. The nested Builder opens the dialog from the bottom with both team names as the
 * message plus cancel and OK buttons.
 */
package com.bratavik.lottery.betting.sports.jj.jclq.widgets.dialogs;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jclq.views.JclqOptionViews;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqBigSmallOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqHWinLoseOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqPlayType;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqWinGoalsOption;
import com.bratavik.lottery.betting.sports.jj.jclq.models.JclqWinLoseOption;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class MixOptionDialog extends com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog {

    /**
     * Option rows for each play type, filled once in the static block and shared by all instances.
     * getOptionRows hands back these same list objects, so a change to one list affects every
     * dialog.
     */
    private static List<ISportsOption[]> winLoseOptions = new ArrayList<>();
    private static List<ISportsOption[]> handicapWinLoseOptions = new ArrayList<>();
    private static List<ISportsOption[]> bigSmallOptions = new ArrayList<>();
    private static List<ISportsOption[]> winGoalsOptions = new ArrayList<>();

    static {
        winLoseOptions.add(new ISportsOption[]{JclqWinLoseOption.Win, JclqWinLoseOption.Lose});
        handicapWinLoseOptions.add(new ISportsOption[]{JclqHWinLoseOption.Win, JclqHWinLoseOption.Lose});
        bigSmallOptions.add(new ISportsOption[]{JclqBigSmallOption.Big, JclqBigSmallOption.Small});
        // Win-goals uses four rows of three: two rows of home winning-margin bands, then two of
        // guest bands. This matches the 3 that getColumnCount returns for this play type.
        winGoalsOptions.add(new ISportsOption[]{JclqWinGoalsOption.Home1_5, JclqWinGoalsOption.Home6_10, JclqWinGoalsOption.Home11_15});
        winGoalsOptions.add(new ISportsOption[]{JclqWinGoalsOption.Home16_20, JclqWinGoalsOption.Home21_25, JclqWinGoalsOption.Home26});
        winGoalsOptions.add(new ISportsOption[]{JclqWinGoalsOption.Guest1_5, JclqWinGoalsOption.Guest6_10, JclqWinGoalsOption.Guest11_15});
        winGoalsOptions.add(new ISportsOption[]{JclqWinGoalsOption.Guest16_20, JclqWinGoalsOption.Guest21_25, JclqWinGoalsOption.Guest26});
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jclq;
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        // The four play types this dialog offers, in this order.
        return new ISportsPlayType[]{JclqPlayType.WinLose, JclqPlayType.HWinLose, JclqPlayType.BigSmall, JclqPlayType.WinGoals};
    }

    @Override
    protected CharSequence getTitle(final ISportsPlayType playType, final SportsBettingSalesDataItem matchItem) {
        // Each title puts a newline between its Chinese characters, so the label reads top to
        // bottom in a narrow cell. A play type not listed here gets null.
        if (JclqPlayType.WinLose.equals(playType)) {
            return "胜\n负";
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            return "让\n分";
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            return "大\n小\n分";
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            return "胜\n分\n差";
        }
        return null;
    }

    @Override
    protected void styleTitle(ISportsPlayType playType, TextView titleView, SportsBettingSalesDataItem matchItem) {
        if (JclqPlayType.WinLose.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            // For handicap the colour follows the sign of getRf(): negative picks the home colour,
            // positive the guest colour, and zero leaves the background unchanged.
            if (matchItem.getRf() < 0) {
                titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (matchItem.getRf() > 0) {
                titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (JclqPlayType.BigSmall.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jclq_big_small_bg));
        } else if (JclqPlayType.WinGoals.equals(playType)) {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jclq_win_goals_bg));
        }
    }

    @Override
    protected List<ISportsOption[]> getOptionRows(ISportsPlayType playType) {
        // Returns the shared static list for the play type, or null for a play type this dialog
        // does not handle.
        if (JclqPlayType.WinLose.equals(playType))
            return winLoseOptions;
        else if (JclqPlayType.HWinLose.equals(playType))
            return handicapWinLoseOptions;
        else if (JclqPlayType.BigSmall.equals(playType))
            return bigSmallOptions;
        else if (JclqPlayType.WinGoals.equals(playType))
            return winGoalsOptions;
        return null;
    }

    @Override
    protected int getColumnCount(ISportsPlayType playType) {
        // The two-outcome types use 2 columns and win-goals uses 3, matching the row widths in the
        // static block. An unknown type gets Integer.MAX_VALUE.
        if (JclqPlayType.WinLose.equals(playType))
            return 2;
        else if (JclqPlayType.HWinLose.equals(playType))
            return 2;
        else if (JclqPlayType.BigSmall.equals(playType))
            return 2;
        else if (JclqPlayType.WinGoals.equals(playType))
            return 3;
        return Integer.MAX_VALUE;
    }

    @Override
    protected View createOptionsView(ISportsPlayType playType) {
        // Handicap and big/small need a middle cell for the line value, so they get a custom row.
        // Win/lose and win-goals use the base layout. Any other play type gets null, and so do the
        // custom paths when the match has no odds for that play type.
        if (JclqPlayType.HWinLose.equals(playType)) {
            return createHWinLoseView();
        }
        if (JclqPlayType.BigSmall.equals(playType)) {
            return createBigSmallView();
        }

        if (JclqPlayType.WinLose.equals(playType)
                || JclqPlayType.WinGoals.equals(playType)) {
            return super.createOptionsView(playType);
        }
        return null;
    }


    protected View createHWinLoseView() {
        // Takes the first odds entry whose play-type id equals HWinLose's id. If there is none, no
        // view is built.
        final OddsInfo handicapOdds = matchItem.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.HWinLose.getId();
            }
        });

        if (handicapOdds == null) {
            return null;
        }

        // The single row sits in a vertical container at full width and optionHeight tall.
        final LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        final View row = createOptionRow(JclqPlayType.HWinLose, handicapOdds);
        final LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        root.addView(row, rowLp);
        return root;
    }

    protected View createBigSmallView() {
        // Same shape as createHWinLoseView, but looks up the BigSmall odds entry.
        final OddsInfo bigSmallOdds = matchItem.getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JclqPlayType.BigSmall.getId();
            }
        });

        if (bigSmallOdds == null) {
            return null;
        }

        final LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        final View row = createOptionRow(JclqPlayType.BigSmall, bigSmallOdds);
        final LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, optionHeight);
        root.addView(row, rowLp);
        return root;
    }

    /**
     * Builds a horizontal row of three cells: first option, middle cell, second option. Both
     * options have width 0 and weight 1, so they split evenly whatever space the fixed-width
     * middle cell leaves. The row reads indexes 0 and 1 of playType.getOptionTypes(), so the play
     * type must have at least two option types.
     */
    protected View createOptionRow(final ISportsPlayType playType, OddsInfo odds) {
        final LinearLayout row = new LinearLayout(getActivity());
        row.setOrientation(LinearLayout.HORIZONTAL);

        final View leftOption = createOptionView(playType, odds, playType.getOptionTypes().get(0));
        final LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        // negative margin lets neighbouring strokes overlap
        leftLp.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(leftOption, leftLp);

        // The middle cell is made by createZeroOddsView, and its width is the
        // betting_sports_option_extra_width dimension.
        final TextView seperator = SportsOptionViews.createZeroOddsView(getActivity());
        final LinearLayout.LayoutParams seperatorLp = new LinearLayout.LayoutParams(getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_extra_width), LinearLayout.LayoutParams.MATCH_PARENT);
        // Uses the same negative left margin as the options, so its stroke also overlaps the cell
        // before it.
        seperatorLp.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(seperator, seperatorLp);
        // The middle text depends on play type. Big/small shows getZf() formatted plain, win/lose
        // shows "0", and handicap shows getRf() with its sign. Win-goals leaves the cell as
        // createZeroOddsView made it.
        if (JclqPlayType.BigSmall.equals(playType)) {
            seperator.setText(JclqOptionViews.formatPlain(matchItem.getZf()));
            seperator.setTextColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_option_zf_text));
        } else if (JclqPlayType.WinLose.equals(playType)) {
            seperator.setText("0");
        } else if (JclqPlayType.HWinLose.equals(playType)) {
            seperator.setText(JclqOptionViews.formatSigned(matchItem.getRf()));
            // A positive handicap uses the "above" background and text colour; zero or negative
            // uses "below". This differs from styleTitle, where zero sets no colour.
            if (matchItem.getRf() > 0) {
                seperator.setBackgroundDrawable(getActivity().getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_above));
                seperator.setTextColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_option_rf_text_above));

            } else {
                seperator.setBackgroundDrawable(getActivity().getResources().getDrawable(JjBettingResources.Drawables.betting_sports_option_rf_bg_below));
                seperator.setTextColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_option_rf_text_below));
            }
        }
        final View rightOption = createOptionView(playType, odds, playType.getOptionTypes().get(1));
        final LinearLayout.LayoutParams rightLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        rightLp.setMargins(-strokeWidth, 0, 0, 0);
        row.addView(rightOption, rightLp);
        return row;
    }

    @Override
    protected int getTextColor(ISportsPlayType playType) {
        // Returns -1 for every play type. Read as an Android ARGB colour int, -1 is 0xFFFFFFFF,
        // opaque white.
        return -1;
    }

    @Override
    protected boolean isSpacedBefore(int playTypeIndex) {
        // True for every index but the first: index 0 gives false, index 1 and above give true.
        return playTypeIndex > 0;
    }

    /**
     * Builder for this dialog; getDialogClass returns MixOptionDialog.class to the base builder,
     * and self() returns the builder itself through asBuilder.
     */
    public static final class Builder extends MixOptionDialogBuilder {
        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            return asBuilder();
        }

        public static Builder create(SportsBettingSalesDataItem matchItem, MixSportsSelection selection, ISportsPlayType[] mixPlayTypes) {
            // Opens from DirectionType.Bottom. The message is the home team, six spaces, "VS", six
            // spaces, then the guest team, followed by a cancel button and an OK button.
            return (Builder) ((Builder) ((Builder) new Builder(DirectionType.Bottom, matchItem, selection, mixPlayTypes).setMessage(matchItem.getHomeTeam() + "      VS      " + matchItem.getGuestTeam())).addCancelButton()).addOkButton();
        }

        public Builder(DirectionType direction, SportsBettingSalesDataItem matchItem, MixSportsSelection selection, ISportsPlayType[] mixPlayTypes) {
            super(direction, matchItem, selection, mixPlayTypes);
        }

        @Override
        protected Class<MixOptionDialog> getDialogClass() {
            return MixOptionDialog.class;
        }

        protected Builder asBuilder() {
            return this;
        }
    }
}
