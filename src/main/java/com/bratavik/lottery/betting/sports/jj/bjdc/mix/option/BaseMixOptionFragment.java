/*
 * Confirm screen for one Bjdc play type, built on BettingConfirmFragment2; each subclass supplies
 * only getPlayType and getBettingCategory, and this class derives everything else from those two
 * values. The betting category drives option names, the dan limit and whether normal pass is
 * offered. The play type id drives each row's vertical label, its odds background colour and, for
 * HWinLose only, a coloured handicap shown next to the odds. Tapping a match opens
 * BjdcMixOptionDialog seeded with the shared selection, and onEvent copies the dialog's chosen
 * selection back into that field before redrawing the list.
 */
package com.bratavik.lottery.betting.sports.jj.bjdc.mix.option;

import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.lottery.betting.models.HasDanSelectionItem;
import com.bratavik.lottery.betting.models.HasDanSportsSelection;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.sports.BettingTips;
import com.bratavik.lottery.betting.sports.confirm.BettingConfirmFragment2;
import com.bratavik.lottery.betting.sports.jj.JjBettingResources;
import com.bratavik.lottery.betting.sports.jj.bjdc.mixoption.BjdcMixOptionDialog;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcBettingCategory;
import com.bratavik.lottery.betting.sports.jj.bjdc.models.BjdcPlayType;
import com.bratavik.lottery.betting.sports.jj.bjdc.options.BjdcOptionHelper;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.widgets.dialogs.MixOptionDialogFragment.SelectionButtonItem;
import com.bratavik.lottery.core.LotteryType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseMixOptionFragment extends BettingConfirmFragment2<Option, HasDanSelectionItem, HasDanSportsSelection> {

    /**
     * Tag given to the option dialog in showMatchDetail. onEvent uses it to tell that dialog's
     * events from others.
     */
    private static final String MIX_OPTION_TAG = "MIX_OPTION";

    @Override
    protected String getOptionName(int type, int option) {
        // The name is looked up in the subclass's betting category, so the type passed in is read
        // against that category.
        ISportsBettingCategory category = getBettingCategory();
        return category.getOptionName(type, option);
    }

    @Override
    protected LotteryType getCurrentLotteryType() {
        // Every subclass reports the Bjdc lottery type.
        return LotteryType.Bjdc;
    }

    @Override
    protected boolean isGroupedLayout() {
        return false;
    }

    @Override
    protected boolean isBonusOptimizeEnabled() {
        return true;
    }

    @Override
    protected boolean isMixMode() {
        // Reports non-mix mode to the base class, since each subclass covers a single play type.
        return false;
    }

    @Override
    protected CharSequence getRulesText() {
        // The shared tip text is HTML, so it is rendered into styled text rather than shown as raw
        // markup.
        return Html.fromHtml(BettingTips.TipTexts.spTips);
    }

    /**
     * HWinLose caps the dans at 3, as BjdcOptionFragment.getDanLimit does. Every other category returns null.
     */
    @Override
    protected Integer getDanLimit() {
        ISportsBettingCategory category = getBettingCategory();
        if (BjdcBettingCategory.HWinLose.equals(category)) {
            return 3;
        }

        return null;
    }

    @Override
    protected boolean supportsNormalPass() {
        ISportsBettingCategory category = getBettingCategory();
        // Normal pass is turned off only for HWinLose; every other category keeps it.
        if (BjdcBettingCategory.HWinLose.equals(category)) {
            return false;
        }

        return true;
    }

    @Override
    protected SpannableStringBuilder buildOddsSpan(int playType, SportsBettingSalesDataItem item) {

        // BJDC
        if (playType == BjdcPlayType.HWinLose.getId()) {

            SpannableStringBuilder spannable = new SpannableStringBuilder();
            spannable.append("(");

            // The span starts after "(" so the brackets keep the default colour.
            int start = spannable.length();

            String rfStr = BjdcOptionHelper.decimalFormat.format(item.getRf());
            // Despite its name, this variable holds a resolved colour value from
            // ContextCompat.getColor, not a resource id. A zero rf keeps this primary colour and
            // gets no sign added.
            int rfColorResId = ContextCompat.getColor(getActivity(), JjBettingResources.Colors.core_text_primary);

            if (item.getRf() > 0) {
                rfStr = "+" + rfStr;
                rfColorResId = ContextCompat.getColor(getActivity(), JjBettingResources.Colors.core_text_remarkable);

            } else if (item.getRf() < 0) {
                rfColorResId = ContextCompat.getColor(getActivity(), JjBettingResources.Colors.core_text_remarkable2);
            }

            spannable.append(rfStr);

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the ")" appended next outside the coloured range.
            spannable.setSpan(new ForegroundColorSpan(rfColorResId), start, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannable.append(")");

            return spannable;
        }

        return null;
    }

    @Override
    protected Map<Integer, ArrayList<Option>> getSelectedOptions(int playType) {
        // Insertion order is kept. An empty map is returned when the selection has no options for
        // this play type.
        Map<Integer, ArrayList<Option>> selectedOptions = new LinkedHashMap<>();
        if (ListUtil.isEmpty(selection.getOptions(playType))) {
            return selectedOptions;
        }

        // Each option is filed under the subclass's own play type id, so the map holds at most one
        // entry.
        for (Option option : selection.getOptions(playType)) {
            if (!selectedOptions.containsKey(getPlayType().getId())) {
                selectedOptions.put(getPlayType().getId(), new ArrayList<Option>());
            }
            selectedOptions.get(getPlayType().getId()).add(option);
        }

        return selectedOptions;

    }

    @Override
    protected CharSequence buildOptionLabel(int playType, SportsBettingSalesDataItem item) {

        // Labels put one character per line, separated by "\n", so they read vertically. For Toto,
        // an rf of 0 gives the no-handicap label, and any other rf gives "让" followed by the
        // formatted rf.
        if (playType == BjdcPlayType.Toto.getId()) {
            if (item.getRf() == 0)
                return "非\n让\n球";
            else
                return "让\n" + BjdcOptionHelper.formatRf(item.getRf());
        }

        else if (playType == BjdcPlayType.OddEven.getId()) {

            return "单\n双";
        }

        else if (playType == BjdcPlayType.Score.getId()) {
            return "比\n分";
        }

        else if (playType == BjdcPlayType.Goals.getId()) {
            return "进\n球\n数";
        }

        else if (playType == BjdcPlayType.HfToto.getId()) {

            return "半\n全\n场";
        }

        else if (playType == BjdcPlayType.HWinLose.getId()) {

            return "胜\n负";

        }

        // Play types not matched above get no label.
        return null;
    }

    @Override
    protected void styleOddsView(int playType, TextView textView, SportsBettingSalesDataItem item) {
        // The backgrounds reuse jczq colour resources. Toto and HWinLose pick the colour by the
        // sign of rf: negative uses the home colour, positive the guest colour, and zero the plain
        // toto colour. OddEven reuses the home colour.
        if (playType == BjdcPlayType.Toto.getId()) {
            if (item.getRf() < 0) {
                textView.setBackgroundColor(getActivity().getResources()
                        .getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (item.getRf() > 0) {
                textView.setBackgroundColor(getActivity().getResources()
                        .getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        } else if (playType == BjdcPlayType.OddEven.getId()) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
        } else if (playType == BjdcPlayType.Score.getId()) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_score_bg));
        } else if (playType == BjdcPlayType.Goals.getId()) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_goals_bg));
        } else if (playType == BjdcPlayType.HfToto.getId()) {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_hf_toto_bg));
        } else if (playType == BjdcPlayType.HWinLose.getId()) {
            if (item.getRf() < 0) {
                textView.setBackgroundColor(getActivity().getResources()
                        .getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_home_bg));
            } else if (item.getRf() > 0) {
                textView.setBackgroundColor(getActivity().getResources()
                        .getColor(JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_h_toto_guest_bg));
            } else {
            textView.setBackgroundColor(ContextCompat.getColor(getContext(), JjBettingResources.Colors.betting_sports_dialog_mix_option_jczq_toto_bg));
            }
        }
    }


    @Override
    protected void showMatchDetail(SportsBettingSalesDataItem item) {
        // The builder receives the live selection, so the dialog opens showing the choices already
        // made for this match.
        BjdcMixOptionDialog.Builder builder = BjdcMixOptionDialog.Builder.create(getPlayType(), item, selection);
        DialogFragment dialog = builder.create();
        // Registering this fragment as the target ties the dialog back to it.
        dialog.setTargetFragment(this, 0);
        // The dialog is shown only when a fragment manager is available; otherwise the tap does
        // nothing.
        if (getFragmentManager() != null) {
            dialog.show(getFragmentManager(), MIX_OPTION_TAG);
        }
    }

    @Override
    public void onEvent(DialogFragment dialog, BaseDialogFragment.Event event) {
        // Dialogs with other tags are passed to the base class. An event from this dialog that is
        // not a SelectionButtonItem is dropped without being handled or passed on.
        if (MIX_OPTION_TAG.equals(dialog.getTag())) {
            if (SelectionButtonItem.class.isInstance(event)) {
                SelectionButtonItem item = (SelectionButtonItem) event;
                dialog.dismiss();
                // The shared selection is cleared and then reset from the dialog's selection, and
                // only afterwards are the rows redrawn, so the list reflects the dialog's choices.
                selection.clear();
                selection.reset(item.getSelection());
                refreshList();
            }
        } else {
            super.onEvent(dialog, event);
        }
    }
}
