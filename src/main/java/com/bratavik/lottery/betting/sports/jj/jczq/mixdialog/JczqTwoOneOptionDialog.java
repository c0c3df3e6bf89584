/*
 * Shows a sliding popup for one Jczq match with two option views, a win view and a lose view,
 * filled from the match's Toto and HToto odds. The builder copies the caller's selection into a
 * new MixSportsSelection and passes that copy, with the match, through the fragment arguments.
 * readArguments restores both and reads pixel sizes before onViewCreated binds the views. A click
 * toggles the MixOption stored in the view's tag, both in the dialog's selection and in the view's
 * checked state. OK posts a MixOptionResult holding the edited selection. Every other button is
 * left to the base class.
 */
package com.bratavik.lottery.betting.sports.jj.jczq.mixdialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.jczq.models.JczqPlayType;
import com.bratavik.lottery.betting.sports.layout.MixSelectionHelper;
import com.bratavik.lottery.betting.sports.layout.SportsOptionViews;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.MixSelectionItem;
import com.bratavik.lottery.betting.sports.models.MixSportsSelection;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialog;
import com.bratavik.lottery.core.models.CheckedState;

/**
 * 竞彩足球2选1提示对话框。
 */
public class JczqTwoOneOptionDialog extends SlidingPopupDialogFragment {

    /**
     * 代表2选1选择事件的事件对象。
     */
    public static class SelectionCallback implements Event {

        /**
         * 构造一个携带指定选项的混合选项结果事件对象。
         *
         * @param selection 构成此次事件的所有选项。
         */
        public static MixOptionDialog.MixOptionResult create(@NonNull MixSportsSelection selection) {
            // Despite the enclosing class, this returns a MixOptionResult, the same type that
            // onButtonClicked posts.
            return new MixOptionDialog.MixOptionResult(selection);
        }

        @NonNull
        private final MixSportsSelection selection;

        /**
         * 获取构成此次事件的所有选项。
         *
         * @return 返回构成此次事件的所有选项。
         */
        @NonNull
        public MixSportsSelection getSelection() {
            return selection;
        }

        public SelectionCallback(@NonNull MixSportsSelection selection) {
            this.selection = selection;
        }
    }

    /**
     * 构建{@link JczqTwoOneOptionDialog}的建造者。
     */
    public static class JczqTwoOneOptionDialogBuilder extends SlidingPopupDialogFragment.Builder {

        /**
         * The match is parcelled into the arguments unchanged.
         */
        private final SportsBettingSalesDataItem match;

        /**
         * This is the builder's own copy, filled in the constructor, so edits made in the dialog
         * never reach the caller's selection object.
         */
        private final MixSportsSelection selection;

        /**
         * 创建一个从下方弹出的{@link JczqTwoOneOptionDialogBuilder}实例。
         *
         * @param match 与之对应的比赛。
         * @param selection 初始选项集。
         */
        public static JczqTwoOneOptionDialogBuilder create(SportsBettingSalesDataItem match, MixSportsSelection selection) {
            // Uses the same "home VS guest" message format and button order as the mix-option
            // builder.
            JczqTwoOneOptionDialogBuilder builder = (JczqTwoOneOptionDialogBuilder) new JczqTwoOneOptionDialogBuilder(DirectionType.Bottom, match, selection)
                    .setMessage(match.getHomeTeam() + "      VS      " + match.getGuestTeam());
            return (JczqTwoOneOptionDialogBuilder) builder.addCancelButton()
                    .addOkButton();
        }

        /**
         * 以指定的方向构造一个{@link JczqTwoOneOptionDialogBuilder}实例。
         *
         * @param showDirection 指定的弹出方向。
         * @param match 与之对应的比赛。
         * @param selection 初始选项集。
         */
        protected JczqTwoOneOptionDialogBuilder(DirectionType showDirection, SportsBettingSalesDataItem match, MixSportsSelection selection) {
            super(showDirection);
            this.match = match;

            // 复制传入的初始选项集
            this.selection = new MixSportsSelection();
            // Each match entry of the caller's selection is merged into the empty copy through
            // mergeItem.
            selection.enumerate((matchId, item) -> mergeItem(matchId, item));
        }

        /**
         * Creates an item for the match only when the copy has none yet, and carries over just its
         * dan flag. It then adds a newly built MixOption for each option, so the copy shares no
         * option objects with the source.
         */
        private boolean mergeItem(Integer matchId, MixSelectionItem item) {
            if (this.selection.getSelectionItem(matchId) == null) {
                MixSelectionItem selectionItem = new MixSelectionItem();
                selectionItem.setDan(item.isDan());
                this.selection.putSelectionItem(matchId, selectionItem);
            }
            for (MixOption option : item.getOptions()) {
                this.selection.add(matchId, new MixOption(option.getPlayType(), option.getId()));
            }
            return false;
        }

        @Override
        protected Class<? extends BaseDialogFragment> getDialogClass() {
            return JczqTwoOneOptionDialog.class;
        }

        @Override
        protected void putArguments(Bundle args) {
            // The base arguments are written first, and the two keys below are added alongside
            // them.
            super.putArguments(args);

            args.putParcelable(ARG_MATCH_KEY, match);
            // The constructor always creates the selection, so in practice this is always put.
            if (selection != null) {
                args.putParcelable(ARG_SELECTION_KEY, selection);
            }
        }

        @Override
        protected JczqTwoOneOptionDialogBuilder self() {
            return this;
        }
    }

    /**
     * putArguments and readArguments must use these same two keys for the match and the selection
     * to round-trip.
     */
    private static final String ARGUMENT_PREFIX = "JczqTwoOneOptionDialogFragment_Argument_";

    private static final String ARG_MATCH_KEY = ARGUMENT_PREFIX + "MATCH";

    private static final String ARG_SELECTION_KEY = ARGUMENT_PREFIX + "SELECTION";

    /**
     * 选项的描边宽度。
     */
    protected int strokeWidth;

    /**
     * Equal padding in pixels for all four sides of the body, computed from 5 dp in readArguments.
     */
    private int padding;

    /**
     * 玩法选项的高度。
     */
    protected int optionHeight;

    /**
     * 与之对应的比赛。
     */
    protected SportsBettingSalesDataItem match;

    /**
     * 当前的选项集。
     */
    protected MixSportsSelection selection;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        // These are the parcelled match and selection copy from the builder, and all later edits
        // apply to this selection.
        match = args.getParcelable(ARG_MATCH_KEY);
        selection = args.getParcelable(ARG_SELECTION_KEY);
        padding = DensityUtil.dip2px(getActivity(), 5);

        optionHeight = getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_dialog_mix_option_play_type_option_height);

        strokeWidth = getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.betting_sports_option_stroke_width);
    }

    @Override
    protected View createBody(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        // The body is inflated without attaching it to the root.
        return inflater.inflate(JjBettingResources.Layout.betting_sports_dialog_two_one_option, rootView, false);
    }

    @Override
    public void onViewCreated(@NonNull View dialogView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(dialogView, savedInstanceState);

        TextView titleView = (TextView) dialogView.findViewById(JjBettingResources.Id.betting_sports_dialog_option_title);
        // The newlines stack the label vertically, like the titles in the mix-option dialog.
        titleView.setText("2\n选\n1");

        SportsBettingOptionView winOptionView = (SportsBettingOptionView) dialogView.findViewById(JjBettingResources.Id.betting_sports_dialog_option_win);
        SportsBettingOptionView loseOptionView = (SportsBettingOptionView) dialogView.findViewById(JjBettingResources.Id.betting_sports_dialog_option_lose);

        SportsOptionViews.applyOptionStyle(getActivity(), winOptionView);
        // The small text dimension is read in pixels and converted back to dip before it is passed
        // to setOddsTextSize.
        winOptionView.setOddsTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.core_text_small)));
        winOptionView.setOddsTextColor(ContextCompat.getColorStateList(getActivity(), JjBettingResources.Colors.betting_sports_option_odds_selector));
        // Both click handlers cast the view and go to toggleOption, so the win and lose views
        // behave the same.
        winOptionView.setOnClickListener(v -> onWinClicked(v));


        SportsOptionViews.applyOptionStyle(getActivity(), loseOptionView);
        loseOptionView.setOddsTextSize(DensityUtil.px2dip(getActivity(), getActivity().getResources().getDimensionPixelSize(JjBettingResources.Dimen.core_text_small)));
        loseOptionView.setOddsTextColor(ContextCompat.getColorStateList(getActivity(), JjBettingResources.Colors.betting_sports_option_odds_selector));
        loseOptionView.setOnClickListener(v -> onLoseClicked(v));

        // The order matters: both calls write to the same two views, so HToto overwrites whatever
        // Toto set for an index whose HToto odds are non-zero.
        bindOdds(JczqPlayType.Toto, winOptionView, loseOptionView);
        bindOdds(JczqPlayType.HToto, winOptionView, loseOptionView);
    }

    private void onWinClicked(View view) {
        SportsBettingOptionView optionView = (SportsBettingOptionView) view;
        toggleOption(optionView);
    }

    private void onLoseClicked(View view) {
        SportsBettingOptionView optionView = (SportsBettingOptionView) view;
        toggleOption(optionView);
    }

    private void toggleOption(SportsBettingOptionView optionView) {
        // The selection is toggled first, using the MixOption that bindOdds stored in the tag, and
        // then the view flips its own state to match.
        selection.toggle(match.getMatchId(), (MixOption) optionView.getTag());
        optionView.toggle();
    }

    private static Boolean matchesPlayType(JczqPlayType playType, OddsInfo oddsInfo) {
        // Play types are compared by their numeric id.
        return oddsInfo.getPlayType() == playType.getId();
    }

    private void bindOdds(JczqPlayType playType, SportsBettingOptionView winOptionView, SportsBettingOptionView loseOptionView) {
        // Takes the first odds entry whose play type id matches.
        OddsInfo oddsInfo = match.getOddsList().firstMatch(oddsInfo1 -> matchesPlayType(playType, oddsInfo1));

        // Zero odds are skipped, so the view keeps what an earlier call set. Index 1 is never
        // shown. For example, with Toto odds [1.8, 3.2, 4.1] and HToto odds [0, 3.5, 2.0], the win
        // view keeps Toto index 0, while the lose view first gets Toto index 2 and is then
        // replaced by HToto index 2.
        for (int j = 0; j < oddsInfo.getOdds().length; j++) {
            if (oddsInfo.getOdds()[j] == 0) {
                continue;
            }

            // 只显示第一个（胜）和第三个（负）选项
            SportsBettingOptionView optionView = null;
            if (j == 0) {
                optionView = winOptionView;
            } else if (j == 2) {
                optionView = loseOptionView;
            }

            if (optionView != null) {
                // The label comes from the play type's alias at index j, and the tag holds the
                // MixOption built from its option type at that index, which toggleOption later
                // reads.
                optionView.setOption(playType.getOptionAliases(j));
                optionView.setOdds(oddsInfo.getOdds()[j]);
                optionView.setTag(MixSelectionHelper.toMixOption(playType, playType.getOptionTypes().get(j)));

                // A view is checked only when the selection has an entry for this match and that
                // entry holds this exact option; otherwise it is unchecked.
                if (selection.contain(match.getMatchId())) {
                    MixOption mixOption = (MixOption) optionView.getTag();
                    if (selection.contain(match.getMatchId(), mixOption)) {
                        optionView.setState(CheckedState.Checked);
                    } else {
                        optionView.setState(CheckedState.Unchecked);
                    }
                } else {
                    optionView.setState(CheckedState.Unchecked);
                }
            }
        }
    }

    @Override
    protected void applyBodyPadding(View bodyView) {
        bodyView.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onButtonClicked(@NonNull ButtonItem buttonItem) {
        // Only the OK button posts this dialog's own selection copy.
        // All other buttons go to the base handling, so edits reach the caller only through this
        // event.
        if (buttonItem.getId() == OK_BUTTON_ID) {
            postEvent(MixOptionDialog.MixOptionResult.of(selection));
        } else {
            super.onButtonClicked(buttonItem);
        }
    }
}
