/*
 * Shows a sliding popup where the user picks pass types from a grid for the Multiple category and,
 * when supplied, a second grid for the Normal category, then posts the choice as an event when OK
 * is pressed. The builder packs the two pass type lists, a minimum match count and any earlier
 * selection into the argument bundle. readArguments unpacks them before onViewCreated fills the
 * grids through bindPassTypeButtons. Both grids' click handlers read and write the shared category
 * and selectedPassTypes fields, so a pick in one grid unchecks the other grid's buttons. The OK
 * handler builds the result from those same fields, and the click subscriptions made in
 * onViewCreated are released in onDestroyView.
 */
package com.bratavik.lottery.betting.sports.widgets.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.bratavik.android.ui.defines.DirectionType;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.SlidingPopupDialogFragment;
import com.bratavik.android.ui.helpers.GridLayoutHelper;
import com.bratavik.lottery.betting.sports.SportsResources;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class MatchTypeOptionalDialog extends SlidingPopupDialogFragment {

    /**
     * Every key shares this prefix; the builder's putArguments writes under these constants and
     * readArguments reads them back, so both sides must keep using the same ones.
     */
    private static final String ARGUMENT_PREFIX = "MatchTypeOptionalDialog_Argument_";
    private static final String ARGUMENT_MULTIPLE_PASS_TYPES = ARGUMENT_PREFIX + "MULTIPLE_PASS_TYPES";
    private static final String ARGUMENT_NORMAL_PASS_TYPES = ARGUMENT_PREFIX + "NORMAL_PASS_TYPES";
    private static final String ARGUMENT_DAN_AMOUNT_MIN = ARGUMENT_PREFIX + "DAN_AMOUNT_MIN";
    private static final String ARGUMENT_PASS_MODE_SELECTED = ARGUMENT_PREFIX + "PASS_MODE_SELECTED";

    private List<PassType> multiplePassTypes;

    private List<PassType> normalPassTypes;

    /**
     * Pass types whose match count is below this value get disabled buttons.
     */
    private int danAmountMin;

    /**
     * Category of the current selection; null until it is restored from the arguments or set by
     * the first click, and it decides whether the next click toggles, replaces or switches the
     * selection.
     */
    private PassCategory category;

    /**
     * Current picks, shared by both grids' click handlers; after a Normal-category click it holds
     * at most one entry, while Multiple picks may add several.
     */
    private List<PassType> selectedPassTypes;

    /**
     * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
     * returned before creating the composite.
     */
    private Subscription subscription = Subscriptions.empty();


    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        // The builder always writes this int, so it is not left at the getInt default of 0.
        danAmountMin = args.getInt(ARGUMENT_DAN_AMOUNT_MIN);
        PassModeSelected passModeSelected = args.getParcelable(ARGUMENT_PASS_MODE_SELECTED);
        // With no earlier selection, category stays null and the list is created empty below.
        if (passModeSelected != null) {
            this.category = passModeSelected.getCategory();
            this.selectedPassTypes = passModeSelected.getPassTypes();
        }
        multiplePassTypes = args.getParcelableArrayList(ARGUMENT_MULTIPLE_PASS_TYPES);
        normalPassTypes = args.getParcelableArrayList(ARGUMENT_NORMAL_PASS_TYPES);

        // Guarantees a non-null list, so the click handlers and bindPassTypeButtons call contains,
        // add and size without null checks.
        if( this.selectedPassTypes == null ){
            this.selectedPassTypes = new ArrayList<>();
        }

    }

    @Override
    protected View createBody(LayoutInflater layoutInflater, ViewGroup parent, Bundle args) {

        return layoutInflater.inflate(SportsResources.Layout.betting_sports_dialog_pass_mode, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a multiple list no grid is built, no listeners are added and the field
        // subscription stays the empty one.
        if (multiplePassTypes == null) {
            return;
        }

        final GridLayout multiplePassTypesLayout = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_dialog_pass_mode_multiple_pass_types);
        View titleNormal = view.findViewById(SportsResources.Id.betting_sports_normal_pass_type);
        final GridLayout normalPassTypesLayout = (GridLayout) view.findViewById(SportsResources.Id.betting_sports_dialog_pass_mode_normal_pass_types);

        // Captured so each click handler can enable confirm only while at least one pass type is
        // picked.
        final Button confirmButton = getPositiveButton();

        final CompositeSubscription subscription = new CompositeSubscription();
        // Stored in the field so onDestroyView unsubscribes every click subscription added below.
        this.subscription = subscription;

        // Filled by the onInflate callbacks, these maps let one grid's handler uncheck buttons
        // that belong to the other grid.
        final Map<PassType, CheckedTextView> multiplePassTypeViews = new HashMap<>();
        final Map<PassType, CheckedTextView> normalPassTypeViews = new HashMap<>();

        bindPassTypeButtons(
                getActivity(),
                subscription,
                multiplePassTypesLayout,
                PassCategory.Multiple,
                multiplePassTypes,
                new Action2<PassType, CheckedTextView>() {
                    @Override
                    public void call(PassType passType, CheckedTextView view) {
                        multiplePassTypeViews.put(passType, view);
                    }
                },
                new Action1<PassType>() {
                    @Override
                    public void call(PassType passType) {
                        // Multiple pass types may be combined; switching from normal clears the selection
                        if (PassCategory.Multiple.equals(category)) {
                            // Within the Multiple category a click toggles one type: with
                            // [2-match] selected, clicking a 3-match type gives [2-match,
                            // 3-match].
                            if (selectedPassTypes.contains(passType)) {
                                selectedPassTypes.remove(passType);
                                multiplePassTypeViews.get(passType).setChecked(false);
                            } else {
                                selectedPassTypes.add(passType);
                                multiplePassTypeViews.get(passType).setChecked(true);
                            }
                        } else {
                            // Coming from the Normal category or from no category, the single
                            // normal pick (looked up in the normal map) is unchecked and the list
                            // is replaced with this type.
                            if (selectedPassTypes.size() > 0) {
                                normalPassTypeViews.get(selectedPassTypes.get(0)).setChecked(false);
                                selectedPassTypes.clear();
                            }
                            selectedPassTypes.add(passType);
                            multiplePassTypeViews.get(passType).setChecked(true);
                        }
                        // Set after the branch, so the next click on this grid takes the toggle
                        // path.
                        category = PassCategory.Multiple;
                        // Deselecting the last multiple pick empties the list and disables
                        // confirm.
                        confirmButton.setEnabled(selectedPassTypes == null ? false : selectedPassTypes.size() > 0);
                    }
                }
        );

        multiplePassTypesLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean laidOut = false;

            @Override
            public void onGlobalLayout() {

                // Only handle the first layout pass
                if (laidOut) {
                    return;
                }

                laidOut = true;

                // The listener stays registered, so the laidOut flag alone keeps later layout
                // passes from adjusting the margins again after the children were added.
                GridLayoutHelper.adjustGridMargins(multiplePassTypesLayout);
            }
        });

        // The normal title and grid are made visible only for a non-empty list; otherwise their
        // visibility is left as the layout inflates it.
        if (normalPassTypes != null && normalPassTypes.size() > 0) {
            titleNormal.setVisibility(View.VISIBLE);
            normalPassTypesLayout.setVisibility(View.VISIBLE);
            bindPassTypeButtons(
                    getActivity(),
                    subscription,
                    normalPassTypesLayout,
                    PassCategory.Normal,
                    normalPassTypes,
                    new Action2<PassType, CheckedTextView>() {
                        @Override
                        public void call(PassType passType, CheckedTextView view) {
                            normalPassTypeViews.put(passType, view);

                        }
                    },
                    new Action1<PassType>() {
                        @Override
                        public void call(PassType passType) {
                            // Only one normal pass type can be selected at a time
                            if (PassCategory.Normal.equals(category)) {
                                // Clicking the normal button that is already checked deselects it,
                                // leaving the list empty and confirm disabled.
                                if (selectedPassTypes.contains(passType)) {
                                    selectedPassTypes.remove(passType);
                                    normalPassTypeViews.get(passType).setChecked(false);
                                } else {
                                    // Replaces the previous pick: with [A] selected, clicking B
                                    // unchecks A and leaves [B].
                                    if (selectedPassTypes.size() > 0) {
                                        normalPassTypeViews.get(selectedPassTypes.get(0)).setChecked(false);
                                        selectedPassTypes.clear();
                                    }
                                    selectedPassTypes.add(passType);
                                    normalPassTypeViews.get(passType).setChecked(true);
                                }
                            } else {
                                // Coming from the Multiple category or from no category, every
                                // multiple pick is unchecked before the list is reset to just this
                                // type.
                                for (PassType mPassType : selectedPassTypes) {
                                    multiplePassTypeViews.get(mPassType).setChecked(false);
                                }
                                selectedPassTypes.clear();
                                selectedPassTypes.add(passType);
                                normalPassTypeViews.get(passType).setChecked(true);
                            }
                            category = PassCategory.Normal;
                            confirmButton.setEnabled(selectedPassTypes == null ? false : selectedPassTypes.size() > 0);
                        }
                    }
            );

            normalPassTypesLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                boolean laidOut = false;

                @Override
                public void onGlobalLayout() {
                    if (laidOut) {
                        return;
                    }
                    laidOut = true;
                    GridLayoutHelper.adjustGridMargins(normalPassTypesLayout);
                }
            });
        }

    }

    /**
     * Inflates one checkable button per pass type in list order, placing them left to right and
     * wrapping at the grid's column count. Each button is passed to onInflate before its click
     * subscription is added to the composite, and each click forwards the pass type to onSelected.
     */
    private void bindPassTypeButtons(Context context, CompositeSubscription subscription, GridLayout layout, PassCategory category, List<PassType> passTypes, Action2<PassType, CheckedTextView> onInflate, final Action1<PassType> onSelected) {

        int size = passTypes.size();

        int index = 0;
        int rowIndex = 0;
        int columnIndex = 0;

        while (index < size) {

            final PassType passType = passTypes.get(index);

            CheckedTextView textView = (CheckedTextView) LayoutInflater.from(context).inflate(SportsResources.Layout.core_dialog_optional_item, layout, false);
            // A fixed single-match label when the match count is 1; otherwise match count and
            // units are formatted in, so count 3 and units 4 give "3串4".
            textView.setText(passType.getMatchCount() == 1 ? "单场" : String.format("%d串%d", passType.getMatchCount(), passType.getUnits()));
            // The category parameter is this grid's category and the field is the current
            // selection's, so a restored selection checks only buttons in its own grid.
            if( category.equals(MatchTypeOptionalDialog.this.category) && selectedPassTypes.contains(passType) ){
                textView.setChecked(true);
            }
            // With danAmountMin 3, 2-match types are disabled while 3-match and larger ones stay
            // enabled.
            textView.setEnabled(passType.getMatchCount() >= danAmountMin);

            if (onInflate != null) {
                onInflate.call(passType, textView);
            }

            Subscription optionSubscription = RxView.clicks(textView)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            if (onSelected != null) {
                                onSelected.call(passType);
                            }
                        }
                    });

            // Adding each click stream to the composite lets onDestroyView release all of them
            // with one call.
            subscription.add(optionSubscription);

            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(rowIndex), GridLayout.spec(columnIndex));
            params.setGravity(Gravity.FILL);

            layout.addView(textView, params);

            // Fill the grid row by row
            if (columnIndex == layout.getColumnCount() - 1) {
                // With 3 columns, items 0 to 4 land at (0,0), (0,1), (0,2), (1,0), (1,1).
                columnIndex = 0;
                rowIndex++;
            } else {
                columnIndex++;
            }

            index++;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the click streams made in onViewCreated; if no grid was built this unsubscribes
        // the initial empty subscription.
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected void onButtonClicked(@NonNull BaseDialogFragment.ButtonItem item) {

        if (item.getId() == OK_BUTTON_ID) {
            // Pressing OK with nothing picked shows a toast and returns before any event is
            // posted.
            if (selectedPassTypes == null || selectedPassTypes.size() == 0) {
                showToast(SportsResources.Strings.betting_sports_error_pass_type_null);
                return;
            }
            // The event carries the category and the list of the last click, wrapped in a new
            // PassModeSelected.
            postEvent(MatchTypeResult.of(new PassModeSelected(category, selectedPassTypes)));
            return;
        }

        // Buttons other than OK go to the base handling.
        super.onButtonClicked(item);
    }

    /**
     * Event posted on OK; receivers read the chosen category and pass types through getSelected.
     */
    public static class MatchTypeResult implements BaseDialogFragment.Event {

        @NonNull
        private final PassModeSelected selected;

        public static MatchTypeResult of(@NonNull PassModeSelected selected) {
            return new MatchTypeResult(selected);
        }

        public MatchTypeResult(@NonNull PassModeSelected selected) {

            this.selected = selected;
        }

        @NonNull
        public PassModeSelected getSelected() {
            return selected;
        }
    }

    /**
     * Holds the values given to the constructor and writes them into the dialog's argument bundle
     * in putArguments.
     */
    public static final class MatchTypeOptionalDialogBuilder extends Builder {

        private final ArrayList<PassType> multiplePassTypes;
        private final ArrayList<PassType> normalPassTypes;
        private final int danAmountMin;
        private final PassModeSelected passModeSelected;

        @Override
        protected BaseDialogFragment.DialogBuilder self() {
            // Returns this builder itself, through thisBuilder.
            return thisBuilder();
        }

        public static MatchTypeOptionalDialogBuilder of(ArrayList<PassType> multiplePassTypes, ArrayList<PassType> normalPassTypes,
                                                        int danAmountMin, PassModeSelected selected) {
            // Fixes the popup direction to Bottom; use the constructor for another direction.
            return new MatchTypeOptionalDialogBuilder(DirectionType.Bottom, multiplePassTypes, normalPassTypes, danAmountMin, selected);
        }

        public MatchTypeOptionalDialogBuilder(DirectionType direction, ArrayList<PassType> multiplePassTypes,
                                              ArrayList<PassType> normalPassTypes, int danAmountMin, PassModeSelected passModeSelected) {
            super(direction);
            this.multiplePassTypes = multiplePassTypes;
            this.normalPassTypes = normalPassTypes;
            this.danAmountMin = danAmountMin;
            this.passModeSelected = passModeSelected;
        }

        @Override
        protected Class<MatchTypeOptionalDialog> getDialogClass() {

            return MatchTypeOptionalDialog.class;
        }

        @Override
        protected void putArguments(Bundle args) {
            super.putArguments(args);
            // A null list is not written, so readArguments gets null; a null multiple list makes
            // onViewCreated build no grids.
            if (multiplePassTypes != null) {
                args.putParcelableArrayList(ARGUMENT_MULTIPLE_PASS_TYPES, multiplePassTypes);
            }
            if (normalPassTypes != null) {
                args.putParcelableArrayList(ARGUMENT_NORMAL_PASS_TYPES, normalPassTypes);
            }
            args.putInt(ARGUMENT_DAN_AMOUNT_MIN, danAmountMin);
            // Leaving out the earlier selection makes the dialog start with no category and an
            // empty list.
            if (passModeSelected != null) {
                args.putParcelable(ARGUMENT_PASS_MODE_SELECTED, passModeSelected);
            }
        }

        protected MatchTypeOptionalDialogBuilder thisBuilder() {
            return this;
        }
    }

}
