/*
 * Lets the user review the selected matches, choose pass types and set a bet multiple inside a
 * dialog built on GuessBettingDialogFragment, whose shared fields bettingOptions, passMode, units,
 * multiple, bonus and isSingleMatch the handlers here update. Changes recompute values in a fixed
 * order: units from the options and pass mode when those change, then the multiple limited against
 * units, then bonus from both, and finally refreshView. The pass toggles, the add and subtract
 * buttons, the typed multiple and the per-match delete buttons all feed this chain. A layout
 * listener switches the multiple field between a bare number and a number with its unit as the
 * dialog window moves. BettingArgsBuilder writes the starting values into the argument Bundle
 * under the base class's KEY_ constants.
 */
package com.bratavik.lottery.guess.betting.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.guess.GuessResourceIds.IdRes;
import com.bratavik.lottery.guess.GuessResourceIds.LayoutRes;
import com.bratavik.lottery.guess.defines.GuessConstant;
import com.bratavik.lottery.guess.helper.GuessBettingUtil;
import com.bratavik.lottery.guess.models.GuessBettingOption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GuessPassTypeDialogFragment extends GuessBettingDialogFragment {

    private CheckedTextView singleCheck;
    private CheckedTextView twoXOneCheck;
    private CheckedTextView threeXOneCheck;
    private EditText multipleEdit;

    /**
     * Sentinel meaning that no window position has been recorded yet; the first layout pass stores
     * the real top, and later passes compare against it.
     */
    private int windowTop = Integer.MAX_VALUE;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView resultList = (RecyclerView) view.findViewById(IdRes.lottery_guess_dialog_betting_result);
        // multipleEdit must be bound before bindPassToggles, which writes the initial multiple into
        // it through showMultipleWithUnit.
        multipleEdit = (EditText) view.findViewById(IdRes.lottery_guess_dialog_multiple);
        final TextView clear = (TextView) view.findViewById(IdRes.lottery_guess_dialog_betting_clear);
        view.findViewById(IdRes.lottery_guess_dialog_subtract).setOnClickListener(this::onSubtractClick);
        view.findViewById(IdRes.lottery_guess_dialog_add).setOnClickListener(this::onAddClick);
        // Runs before the TextWatcher below is attached, so the initial text written by
        // showMultipleWithUnit is not parsed by the watcher.
        bindPassToggles(view);
        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultList.setAdapter(new MatchListAdapter());
        clear.setOnClickListener(this::onClearClick);

        // Fires for every edit, including the setText calls made by changeMultiple,
        // checkWindowPosition, showMultipleWithUnit and this watcher itself.
        multipleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the whole field rather than s. An empty field counts as 1, and the unit
                // suffix is stripped before parsing, so 5 followed by the unit parses as 5.
                String tmpMultiple = GuessPassTypeDialogFragment.this.multipleEdit.getText().toString();
                if (TextUtils.isEmpty(tmpMultiple)) {
                    tmpMultiple = "1";
                }
                if (tmpMultiple.contains("倍")) {
                    tmpMultiple = tmpMultiple.replace("倍", "");
                }
                multiple = Integer.parseInt(tmpMultiple);
                // For example, units 2 and a typed 5 give a raw amount of 2*5*100 = 1000. The
                // field is rewritten with the limited multiple, cursor at the end, only when this
                // raw amount exceeds GuessConstant.MaxColorBeanAmount.
                int oldBonus = units * multiple * 100;
                multiple = GuessBettingUtil.limitMultiple(units, multiple);
                bonus = GuessBettingUtil.calcAmount(units, multiple);
                if (oldBonus > GuessConstant.MaxColorBeanAmount) {
                    String multipleText = String.format(Locale.getDefault(), "%d", multiple);
                    // This setText re-enters onTextChanged with the limited value.
                    multipleEdit.setText(multipleText);
                    multipleEdit.setSelection(multipleText.length());
                }
                refreshView();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // checkWindowPosition runs on every global layout of the view tree, so each shift of the
        // dialog window is checked.
        multipleEdit.getViewTreeObserver().addOnGlobalLayoutListener(this::checkWindowPosition);

    }

    private void onSubtractClick(View v) {
        changeMultiple(false);
    }

    private void onAddClick(View v) {
        changeMultiple(true);
    }

    private void onClearClick(View v) {
        clearAndDismiss();
    }

    // The dialog moving down shows the multiple with its unit, moving up shows the bare number for editing.
    private void checkWindowPosition() {
        // Compares the decor view's screen top with windowTop. If the stored top is 800 and the
        // window is now at 500, the difference 300 is above 0, meaning the window moved up, so the
        // bare number is shown with the cursor at its end. If the window is now at 900, the
        // difference is -100, so focus is cleared and the unit is appended. Equal positions change
        // nothing, and windowTop is updated after each move.
        if (getDialog().getWindow() != null) {
            int[] pos = new int[2];
            getDialog().getWindow().getDecorView().getLocationOnScreen(pos);
            if (windowTop == Integer.MAX_VALUE) {
                windowTop = pos[1];
            } else {
                if (windowTop - pos[1] < 0) {
                    multipleEdit.clearFocus();
                    multipleEdit.setText(String.format(Locale.getDefault(), "%d倍", multiple));
                    windowTop = pos[1];
                } else if (windowTop - pos[1] > 0) {
                    String multipleText = String.format(Locale.getDefault(), "%d", multiple);
                    multipleEdit.setText(multipleText);
                    multipleEdit.setSelection(multipleText.length());
                    windowTop = pos[1];
                }
            }
        }
    }


    /**
     * Writes the multiple followed by the unit; the watcher strips the unit again before parsing.
     */
    private void showMultipleWithUnit() {
        multipleEdit.setText(String.format(Locale.getDefault(), "%d倍", multiple));
    }

    /**
     * Steps the multiple by GuessConstant.MultipleStepSize, limits it against the current units
     * and recomputes bonus; units itself is not recomputed here.
     */
    private void changeMultiple(boolean add) {
        if (add) {
            multiple += GuessConstant.MultipleStepSize;
        } else {
            multiple -= GuessConstant.MultipleStepSize;
        }
        multiple = GuessBettingUtil.limitMultiple(units, multiple);
        bonus = GuessBettingUtil.calcAmount(units, multiple);

        // Keeps the field's current format: an empty field or one showing the unit gets the unit
        // form, and a bare number stays bare. The cursor then moves to the end of the new text.
        String multipleText = multipleEdit.getText().toString().trim();
        if (multipleText.isEmpty() || multipleText.contains("倍")) {
            showMultipleWithUnit();
        } else {
            multipleEdit.setText(String.format(Locale.getDefault(), "%d", multiple));
        }
        multipleEdit.setSelection(multipleEdit.getText().toString().trim().length());
    }

    /**
     * The options list is cleared in place rather than replaced, so every holder of the same list
     * reference sees it empty.
     */
    private void clearAndDismiss() {
        bettingOptions.clear();
        multiple = 0;
        dismiss();
    }

    /**
     * Binds the three pass toggles to onPassToggleClicked, then hides toggles the match count cannot
     * support and syncs their checked states.
     */
    private void bindPassToggles(View view) {
        singleCheck = (CheckedTextView) view.findViewById(IdRes.lottery_guess_dialog_betting_single);
        singleCheck.setOnClickListener(this::onPassToggleClicked);
        twoXOneCheck = (CheckedTextView) view.findViewById(IdRes.lottery_guess_dialog_betting_2x1);
        twoXOneCheck.setOnClickListener(this::onPassToggleClicked);
        threeXOneCheck = (CheckedTextView) view.findViewById(IdRes.lottery_guess_dialog_betting_3x1);
        threeXOneCheck.setOnClickListener(this::onPassToggleClicked);
        refreshVisibility();
    }

    /**
     * Rebuilds passMode from the three toggles' checked states; when there is no passMode, the
     * click is ignored.
     */
    private void onPassToggleClicked(View view) {
        CheckedTextView toggle = (CheckedTextView) view;
        if (passMode == null) {
            return;
        }

        // Refuses to uncheck the last remaining pass type and shows a toast instead, so at least
        // one pass type stays selected.
        if (toggle.isChecked() && passMode.getPassTypes().size() == 1) {
            Toast.makeText(getActivity(), "至少选择一种过关方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // The clicked toggle flips first. Then each toggle's state (1x1, 2x1, 3x1) is applied in
        // turn to the same list, and the result becomes a new PassModeSelected of category
        // Multiple. For example, a list holding 2x1 with 3x1 clicked becomes 2x1 and 3x1.
        toggle.toggle();
        final List<PassType> passTypes = passMode.getPassTypes();
        final PassType single = PassType.passType(1, 1);
        final List<PassType> updatedWithSingle = updatePassTypes(singleCheck, passTypes, single);

        final PassType doubled = PassType.passType(2, 1);
        final List<PassType> updatedWithDouble = updatePassTypes(twoXOneCheck, updatedWithSingle, doubled);

        final PassType tripled = PassType.passType(3, 1);
        final List<PassType> updatedWithTriple = updatePassTypes(threeXOneCheck, updatedWithDouble, tripled);
        passMode = new PassModeSelected(PassCategory.Multiple, updatedWithTriple);

        // Units come from the options and the new pass mode, then the multiple is limited against
        // units, then bonus follows; the field is then rewritten with the unit.
        units = GuessBettingUtil.countBettingUnits(bettingOptions, isSingleMatch, passMode);
        multiple = GuessBettingUtil.limitMultiple(units, multiple);
        bonus = GuessBettingUtil.calcAmount(units, multiple);
        showMultipleWithUnit();
        refreshView();
    }

    /**
     * The single toggle is shown only for single-pass matches. The 2x1 and 3x1 toggles are only
     * ever hidden here, below 2 and 3 options respectively. The checked states and the unit form
     * of the multiple are then refreshed.
     */
    private void refreshVisibility() {
        singleCheck.setVisibility(isSingleMatch ? View.VISIBLE : View.GONE);
        if (bettingOptions.size() < 2) {
            twoXOneCheck.setVisibility(View.GONE);
        }
        if (bettingOptions.size() < 3) {
            threeXOneCheck.setVisibility(View.GONE);
        }
        syncCheckStates();
        showMultipleWithUnit();
    }

    private void syncCheckStates() {
        // All three toggles are cleared first so that a pass type no longer in passMode leaves its
        // toggle unchecked; pass types covering more than 3 matches check nothing.
        singleCheck.setChecked(false);
        twoXOneCheck.setChecked(false);
        threeXOneCheck.setChecked(false);
        for (PassType passType : passMode.getPassTypes()) {
            if (passType.getMatchCount() == 1) {
                singleCheck.setChecked(true);
            } else if (passType.getMatchCount() == 2) {
                twoXOneCheck.setChecked(true);
            } else if (passType.getMatchCount() == 3) {
                threeXOneCheck.setChecked(true);
            }
        }
    }


    /**
     * Adds passType when the toggle is checked and the type is absent, removes it when the toggle
     * is unchecked and the type is present, and returns the same list object it was given.
     */
    private List<PassType> updatePassTypes(CheckedTextView checkedTextView, List<PassType> passTypes,
                                           PassType passType) {
        if (checkedTextView.isChecked()) {
            if (!passTypes.contains(passType)) {
                passTypes.add(passType);
            }
        } else {
            if (passTypes.contains(passType)) {
                passTypes.remove(passType);
            }
        }
        return passTypes;
    }

    /**
     * Holds the dialog's starting state and writes it into the argument Bundle under the base
     * class's KEY_ constants.
     */
    public static final class BettingArgsBuilder extends DialogBuilder {

        private List<GuessBettingOption> options;
        private PassModeSelected         passMode;
        private int                      units;
        private int                      matchType;
        private int                      multiple;
        private int                      bonus;

        @Override
        protected BettingArgsBuilder self() {
            return this;
        }

        /**
         * The parameter order is bonus, units, type, multiple, options, passMode; type is stored
         * as the match type.
         */
        public static BettingArgsBuilder create(final int bonus, final int units, int type, final int multiple, final List<GuessBettingOption> options, final PassModeSelected passMode) {
            return new BettingArgsBuilder(bonus, units, type, multiple, options, passMode);
        }


        private BettingArgsBuilder(final int bonus, final int units, int type, final int multiple, final List<GuessBettingOption> options, final PassModeSelected passMode) {
            this.units = units;
            this.matchType = type;
            this.multiple = multiple;
            this.options = options;
            this.passMode = passMode;
            this.bonus = bonus;
        }

        @Override
        protected Class<GuessPassTypeDialogFragment> getDialogClass() {
            return GuessPassTypeDialogFragment.class;
        }

        @Override
        protected void putArguments(Bundle bundle) {
            super.putArguments(bundle);
            bundle.putInt(KEY_BONUS, this.bonus);
            bundle.putInt(KEY_UNITS, this.units);
            bundle.putInt(KEY_MATCH_TYPE, this.matchType);
            bundle.putInt(KEY_MULTIPLE, this.multiple);
            bundle.putParcelable(KEY_PASS, this.passMode);
            // Options are copied into a new ArrayList, the type putParcelableArrayList requires,
            // whatever List implementation the caller passed.
            bundle.putParcelableArrayList(KEY_DATA, new ArrayList<>(this.options));
        }
    }

    /**
     * Holds one match row: a delete icon, a title and six result slots filled from the match's
     * play items.
     */
    public final class MatchViewHolder extends RecyclerView.ViewHolder {

        private TextView result1;
        private TextView result2;
        private TextView result3;
        private TextView result4;
        private TextView result5;
        private TextView result6;
        private ImageView deleteView;
        private TextView title;

        private MatchViewHolder(View itemView) {
            super(itemView);
            deleteView = (ImageView) itemView.findViewById(IdRes.lottery_guess_dialog_result_delete);
            title = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_title);
            result1 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_1);
            result2 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_2);
            result3 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_3);
            result4 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_4);
            result5 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_5);
            result6 = (TextView) itemView.findViewById(IdRes.lottery_guess_dialog_result_6);
        }
    }

    private class MatchListAdapter extends RecyclerView.Adapter<MatchViewHolder> {

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return bettingOptions == null ? 0 : bettingOptions.size();
        }

        @Override
        public MatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getActivity())
                                          .inflate(LayoutRes.lottery_guess_dialog_match_list_item, parent, false);
            return new MatchViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MatchViewHolder holder, int position) {
            final GuessBettingOption bettingOption = bettingOptions.get(position);
            // The tag records the row position at bind time; onDeleteClick reads it back to know
            // which match to remove.
            holder.deleteView.setTag(holder.getAdapterPosition());
            holder.deleteView.setOnClickListener(this::onDeleteClick);
            // Title format: home team, " vs ", guest team, a space, then the match name.
            String matchTitle =
                    bettingOption.getHomeTeam() + " vs " + bettingOption.getGuestTeam() + " " + bettingOption.getMatchName();
            holder.title.setText(matchTitle);
            final List<String> playItems = buildPlayItems(bettingOption);
            // Play items fill the six slots in order; unused slots are hidden, and items past the
            // sixth are not shown.
            if (playItems.size() > 0) {
                holder.result1.setVisibility(View.VISIBLE);
                holder.result1.setText(playItems.get(0));
            } else {
                holder.result1.setVisibility(View.GONE);
            }
            if (playItems.size() > 1) {
                holder.result2.setVisibility(View.VISIBLE);
                holder.result2.setText(playItems.get(1));
            } else {
                holder.result2.setVisibility(View.GONE);
            }
            if (playItems.size() > 2) {
                holder.result3.setVisibility(View.VISIBLE);
                holder.result3.setText(playItems.get(2));
            } else {
                holder.result3.setVisibility(View.GONE);
            }
            if (playItems.size() > 3) {
                holder.result4.setVisibility(View.VISIBLE);
                holder.result4.setText(playItems.get(3));
            } else {
                holder.result4.setVisibility(View.GONE);
            }
            if (playItems.size() > 4) {
                holder.result5.setVisibility(View.VISIBLE);
                holder.result5.setText(playItems.get(4));
            } else {
                holder.result5.setVisibility(View.GONE);
            }
            if (playItems.size() > 5) {
                holder.result6.setVisibility(View.VISIBLE);
                holder.result6.setText(playItems.get(5));
            } else {
                holder.result6.setVisibility(View.GONE);
            }

        }

        private void onDeleteClick(View v) {
            removeMatch((Integer) v.getTag());
        }

        /**
         * With one match or none left, the list is cleared and the dialog dismissed. Otherwise the
         * match is removed and single-pass eligibility is recomputed. The dialog is then dismissed
         * if fewer matches remain than GuessBettingUtil.minMatchCount requires.
         */
        private void removeMatch(final int atPosition) {
            if (bettingOptions.size() <= 1) {
                bettingOptions.clear();
                dismiss();
                return;
            } else {
                bettingOptions.remove(atPosition);
                isSingleMatch = GuessBettingUtil.canSinglePass(bettingOptions);
                if (bettingOptions.size() < GuessBettingUtil.minMatchCount(isSingleMatch)) {
                    dismiss();
                    return;
                }
            }

            notifyItemRemoved(atPosition);
            // Rebinding from the removed position onward refreshes the delete tags of the later
            // rows, whose positions each dropped by one.
            notifyItemRangeChanged(atPosition, getItemCount());
            // The pass mode resets to N x 1 for the remaining N matches; for example, deleting one
            // of 3 matches leaves 2 and selects 2x1. A null PassType leaves passMode null.
            final PassType defaultPass = PassType.passType(bettingOptions.size(), 1);
            passMode = defaultPass == null ? null
                    : new PassModeSelected(PassCategory.Multiple, defaultPass);

            // Same order as in onPassToggleClicked: units first, then multiple, then bonus.
            units = GuessBettingUtil.countBettingUnits(bettingOptions, isSingleMatch, passMode);
            multiple = GuessBettingUtil.limitMultiple(units, multiple);
            bonus = GuessBettingUtil.calcAmount(units, multiple);
            refreshVisibility();
            refreshView();
        }

        /**
         * Produces one text for each item of every non-empty play type option: the item name, its
         * rf in parentheses when present, a space, and the odds to two decimals. For example, name
         * H, rf -1 and odds 1.5 give "H(-1) 1.50".
         */
        private List<String> buildPlayItems(final GuessBettingOption item) {
            List<String> results = new ArrayList<>();
            for (int i = 0; i < item.getPlayTypeOption().size(); i++) {
                if (!item.getPlayTypeOption().valueAt(i).getItems().isEmpty()) {
                    for (int j = 0; j < item.getPlayTypeOption().valueAt(i).getItems().size(); j++) {
                        String optionText = item.getPlayTypeOption()
                                                .valueAt(i)
                                                .getItems()
                                                .get(j)
                                                .getName();
                        results.add(
                                formatPlayItem(optionText, item.getPlayTypeOption()
                                                               .valueAt(i)
                                                               .getRf()) + " "
                                        + String.format(Locale.getDefault(), "%1$.2f", item.getPlayTypeOption()
                                                                                           .valueAt(i)
                                                                                           .getItems()
                                                                                           .get(j)
                                                                                           .getOdds()));
                    }
                }
            }
            return results;
        }

        /**
         * Without rf the option name is returned unchanged; with rf, the rf is appended in
         * parentheses.
         */
        private String formatPlayItem(String option, String rf) {
            if (rf == null) {
                return option;
            } else if (matchType == GuessConstant.LOTTERY_TYPE_FOOTBALL) {
                return String.format("%s(%s)", option, rf);
            } else {
                return String.format("%s(%s)", option, rf);
            }
        }
    }
}
