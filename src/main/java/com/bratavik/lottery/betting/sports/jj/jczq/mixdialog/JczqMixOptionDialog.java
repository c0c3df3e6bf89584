/*
 * Supplies the Jczq content for the shared mix-option dialog: five play types, each with a fixed
 * option grid, a vertical title, a title background colour and a column count. The base
 * MixOptionDialog asks each hook for one play type at a time, and every hook tests the same five
 * JczqPlayType constants in turn, falling back to null or Integer.MAX_VALUE for any other type.
 * The grids are built once in the static initializer and shared by every instance of this dialog,
 * so a change to a returned list would show up in every later dialog. The nested builder opens the
 * dialog from the bottom for one match, with an initial selection and the play types to show.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixdialog;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jczq.layout.JczqOptionLayouts;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqGoalsOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqHTotoOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqHfTotoOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqScoreOption;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqTotoOption;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class JczqMixOptionDialog extends MixOptionDialog {

    /**
     * 胜平负选项列表
     */
    private static List<ISportsOption[]> totoOptions = new ArrayList<>();
    /**
     * 让球胜平负选项列表
     */
    private static List<ISportsOption[]> hTotoOptions = new ArrayList<>();
    /**
     * 比分选项列表
     */
    private static List<ISportsOption[]> scoreOptions = new ArrayList<>();
    /**
     * 总进球选项列表
     */
    private static List<ISportsOption[]> goalsOptions = new ArrayList<>();
    /**
     * 半全场选项列表
     */
    private static List<ISportsOption[]> hfTotoOptions = new ArrayList<>();

    static {
        // Each array added here is one row of its play type's grid, and no row is longer than the
        // count getColumnCount returns for that type.
        totoOptions.add(new ISportsOption[]{JczqTotoOption.Win, JczqTotoOption.Draw, JczqTotoOption.Lose});

        hTotoOptions.add(new ISportsOption[]{JczqHTotoOption.Win, JczqHTotoOption.Draw, JczqHTotoOption.Lose});

        // The score grid has five rows of 7, 6, 5, 7 and 6 options, so its widest rows set the
        // column count of 7.
        scoreOptions.add(new ISportsOption[]{JczqScoreOption.S10, JczqScoreOption.S20, JczqScoreOption.S21, JczqScoreOption.S30, JczqScoreOption.S31, JczqScoreOption.S32, JczqScoreOption.S40});
        scoreOptions.add(new ISportsOption[]{JczqScoreOption.S41, JczqScoreOption.S42, JczqScoreOption.S50, JczqScoreOption.S51, JczqScoreOption.S52, JczqScoreOption.SWW});
        scoreOptions.add(new ISportsOption[]{JczqScoreOption.S00, JczqScoreOption.S11, JczqScoreOption.S22, JczqScoreOption.S33, JczqScoreOption.SDD});
        scoreOptions.add(new ISportsOption[]{JczqScoreOption.S01, JczqScoreOption.S02, JczqScoreOption.S12, JczqScoreOption.S03, JczqScoreOption.S13, JczqScoreOption.S23, JczqScoreOption.S04});
        scoreOptions.add(new ISportsOption[]{JczqScoreOption.S14, JczqScoreOption.S24, JczqScoreOption.S05, JczqScoreOption.S15, JczqScoreOption.S25, JczqScoreOption.SLL});

        // The goals grid has two rows of four options.
        goalsOptions.add(new ISportsOption[]{JczqGoalsOption.G0, JczqGoalsOption.G1, JczqGoalsOption.G2, JczqGoalsOption.G3});
        goalsOptions.add(new ISportsOption[]{JczqGoalsOption.G4, JczqGoalsOption.G5, JczqGoalsOption.G6, JczqGoalsOption.G7});

        // The half/full grid has three rows of three options.
        hfTotoOptions.add(new ISportsOption[]{JczqHfTotoOption.WW, JczqHfTotoOption.WD, JczqHfTotoOption.WL});
        hfTotoOptions.add(new ISportsOption[]{JczqHfTotoOption.DW, JczqHfTotoOption.DD, JczqHfTotoOption.DL});
        hfTotoOptions.add(new ISportsOption[]{JczqHfTotoOption.LW, JczqHfTotoOption.LD, JczqHfTotoOption.LL});
    }

    @Override
    protected LotteryType getLotteryType() {
        return LotteryType.Jczq;
    }

    @Override
    protected ISportsPlayType[] getPlayTypes() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new ISportsPlayType[]{JczqPlayType.Toto, JczqPlayType.HToto, JczqPlayType.Score, JczqPlayType.Goals, JczqPlayType.HfToto};
    }

    @Override
    protected CharSequence getTitle(ISportsPlayType type, SportsBettingSalesDataItem match) {
        if (JczqPlayType.Toto.equals(type)) {
            // Each title puts a newline between its characters so it reads vertically, and every
            // title spans three lines.
            return "非\n让\n球";
        } else if (JczqPlayType.HToto.equals(type)) {
            // Only this title reads the match: the handicap from getRf() is formatted after the
            // first character, so the match must be non-null for HToto.
            return "让\n" + JczqOptionLayouts.formatRf(match.getRf());
        } else if (JczqPlayType.Score.equals(type)) {
            // The empty middle line stretches the two characters over three lines, like the other
            // titles.
            return "比\n\n分";
        } else if (JczqPlayType.Goals.equals(type)) {
            return "进\n球\n数";
        } else if (JczqPlayType.HfToto.equals(type)) {
            return "半\n全\n场";
        }

        // Unknown play types get no title.
        return null;
    }

    @Override
    protected void styleTitle(ISportsPlayType type, TextView titleView, SportsBettingSalesDataItem match) {
        if (JczqPlayType.Toto.equals(type)) {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
        } else if (JczqPlayType.HToto.equals(type)) {
            // The colour is picked by the sign of the handicap: negative uses the home colour and
            // positive the guest colour. At exactly 0 neither branch runs, so the title keeps its
            // existing background.
            if (match.getRf() < 0) {
                titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (match.getRf() > 0) {
                titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            }
        } else if (JczqPlayType.Score.equals(type)) {
            titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (JczqPlayType.Goals.equals(type)) {
            titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (JczqPlayType.HfToto.equals(type)) {
            titleView.setBackgroundColor(getActivity().getResources().getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        }
    }

    @Override
    protected List<ISportsOption[]> getOptionRows(ISportsPlayType type) {
        // Returns the shared static list itself, not a copy.
        if (JczqPlayType.Toto.equals(type)) {
            return totoOptions;
        } else if (JczqPlayType.HToto.equals(type)) {
            return hTotoOptions;
        } else if (JczqPlayType.Score.equals(type)) {
            return scoreOptions;
        } else if (JczqPlayType.Goals.equals(type)) {
            return goalsOptions;
        } else if (JczqPlayType.HfToto.equals(type)) {
            return hfTotoOptions;
        }

        return null;
    }

    @Override
    protected int getColumnCount(ISportsPlayType type) {
        // Each count equals the widest row of that type's grid: 3 for both win/draw/lose types, 7
        // for score, 4 for goals and 3 for half/full.
        if (JczqPlayType.Toto.equals(type)) {
            return 3;
        } else if (JczqPlayType.HToto.equals(type)) {
            return 3;
        } else if (JczqPlayType.Score.equals(type)) {
            return 7;
        } else if (JczqPlayType.Goals.equals(type)) {
            return 4;
        } else if (JczqPlayType.HfToto.equals(type)) {
            return 3;
        }

        // Unknown play types get an unbounded column count.
        return Integer.MAX_VALUE;
    }

    @Override
    protected boolean isSpacedBefore(int rowIndex) {
        // True when the match has no Toto odds, or has no HToto odds, or the row index is above 1.
        // So rows 0 and 1 are unspaced only when both odds exist. With both present, rows 0 and 1
        // return false and row 2 returns true; with HToto odds missing, every row returns true.
        // Each call scans the odds list up to twice.
        return getMatch().getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.Toto.getId();
            }
        }) == null || getMatch().getOddsList().firstMatch(new Func1<OddsInfo, Boolean>() {
            @Override
            public Boolean call(OddsInfo oddsInfo) {
                return oddsInfo.getPlayType() == JczqPlayType.HToto.getId();
            }
        }) == null || rowIndex > 1;
    }

    @Override
    protected int getTextColor(ISportsPlayType type) {
        // Every play type uses white text.
        return Color.WHITE;
    }

    public static final class JczqMixOptionDialogBuilder extends MixOptionDialogBuilder {

        public static JczqMixOptionDialogBuilder create(SportsBettingSalesDataItem match, MixSportsSelection selection, ISportsPlayType[] playTypes) {
            // The message puts the home and guest team names around "VS", with six spaces on each
            // side. The cancel button is added before the OK button.
            JczqMixOptionDialogBuilder builder = (JczqMixOptionDialogBuilder) new JczqMixOptionDialogBuilder(DirectionType.Bottom, match, selection, playTypes)
                    .setMessage(match.getHomeTeam() + "      VS      " + match.getGuestTeam());
            return (JczqMixOptionDialogBuilder) builder.addCancelButton()
                    .addOkButton();
        }


        public JczqMixOptionDialogBuilder(DirectionType showDirection, SportsBettingSalesDataItem match, MixSportsSelection selection, ISportsPlayType[] playTypes) {
            super(showDirection, match, selection, playTypes);
        }

        @Override
        protected Class<? extends BaseDialogFragment> getDialogClass() {
            // Names the fragment class that the base builder creates.
            return JczqMixOptionDialog.class;
        }

        @Override
        protected JczqMixOptionDialogBuilder self() {
            return this;
        }
    }
}
