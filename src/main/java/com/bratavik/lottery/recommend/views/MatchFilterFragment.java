/*
 * Shows a checkable grid of names from the arguments, lets the user pick a subset, and returns
 * that subset to the hosting activity. restoreState fills filterList and selectedNames from the
 * arguments or saved state. onViewCreated then builds one CheckedRelativeLayout per name in
 * buildRows and wires the all and inverse buttons. Row clicks, both buttons and confirm all edit
 * the shared selectedNames list, and each cell's checked state is set from it. The confirm button,
 * supplied through createPlaceholderView, puts selectedNames into the activity's intent under
 * EXTRA_LIST and finishes with RESULT_OK.
 */
package com.bratavik.lottery.recommend.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.core.utils.ListUtil;
import com.bratavik.android.ui.paging.ViewFactory;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.popup.PopupMenus;
import com.bratavik.lottery.core.views.BaseLotteryFragment;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.databinding.RecommendMatchFilterBinding;
import com.bratavik.lottery.recommend.widget.CheckedRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class MatchFilterFragment extends BaseLotteryFragment implements ViewFactory {

    private RecommendMatchFilterBinding binding;

    /**
     * Names currently checked. It starts as the saved or default selection and is the list handed
     * back on confirm. The click and button paths check contains before adding.
     */
    private ArrayList<String> selectedNames = new ArrayList<>();

    public static String EXTRA_LIST = "MATCH_FILTER_LIST";

    public static String EXTRA_DEFAULT = "MATCH_FILTER_DEFAULT";

    /**
     * Every name offered, one grid cell each, read from EXTRA_LIST in the arguments or saved
     * state.
     */
    private ArrayList<String> filterList;

    public static MatchFilterFragment newInstance(ArrayList<String> allList, ArrayList<String> defaultSelectedList) {
        MatchFilterFragment fragment = new MatchFilterFragment();
        fragment.setArguments(MatchFilterFragment.createArgs(allList, defaultSelectedList));
        return fragment;
    }

    /**
     * Lists that ListUtil reports empty are left out of the bundle. restoreState then finds no
     * EXTRA_DEFAULT key and falls back to selecting every name.
     */
    public static Bundle createArgs(ArrayList<String> allList, ArrayList<String> defaultSelectedList) {
        Bundle bundle = new Bundle();
        if (!ListUtil.isEmpty(allList)) {
            bundle.putStringArrayList(EXTRA_LIST, allList);
        }
        if (!ListUtil.isEmpty(defaultSelectedList)) {
            bundle.putStringArrayList(EXTRA_DEFAULT, defaultSelectedList);
        }
        return bundle;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the current selection under EXTRA_DEFAULT lets a restore start from what the user
        // had checked.
        if (!ListUtil.isEmpty(filterList)) {
            outState.putStringArrayList(EXTRA_LIST, filterList);
        }
        if (!ListUtil.isEmpty(selectedNames)) {
            outState.putStringArrayList(EXTRA_DEFAULT, selectedNames);
        }
    }

    @Override
    protected void restoreState(Bundle arguments, Bundle savedInstanceState) {
        super.restoreState(arguments, savedInstanceState);
        // Arguments win whenever they exist; savedInstanceState is read only when the fragment has
        // no arguments.
        Bundle bundle = arguments == null ? savedInstanceState : arguments;
        ArrayList<String> selectedList = null;
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_LIST)) {
                filterList = bundle.getStringArrayList(EXTRA_LIST);
            }
            if (bundle.containsKey(EXTRA_DEFAULT)) {
                selectedList = bundle.getStringArrayList(EXTRA_DEFAULT);
            }
        }
        // With no default selection every name starts checked: filterList [A, B, C] and no
        // EXTRA_DEFAULT gives selectedNames [A, B, C].
        selectedNames.addAll(ListUtil.isEmpty(selectedList) ? filterList : selectedList);

    }

    /**
     * Every cell created by buildRows, in grid order. The select-all and inverse buttons walk this
     * list to update both the views and selectedNames.
     */
    private ArrayList<CheckedRelativeLayout> checkedLayouts = new ArrayList<CheckedRelativeLayout>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R2.RecommendLayouts.recommend_match_filter, container, false);
        binding = RecommendMatchFilterBinding.bind(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        buildRows(binding.menuLayout, filterList);

        // Both button subscriptions end when the view is destroyed, through bindUntilDestroyView.
        com.jakewharton.rxbinding.view.RxView.clicks(binding.allButton).compose(this.bindUntilDestroyView())
                .subscribe((Void v1) -> selectAll(v1));

        com.jakewharton.rxbinding.view.RxView.clicks(binding.inverseButton).compose(this.bindUntilDestroyView())
                .subscribe((Void v2) -> toggleAll(v2));

    }

    /**
     * Adds each unselected cell's tag to selectedNames and checks that cell. Cells already
     * selected are skipped, so no name is added twice.
     */
    private void selectAll(final Void v) {
        for (CheckedRelativeLayout checkedRelativeLayout : checkedLayouts) {
            boolean containsTag = selectedNames.contains(checkedRelativeLayout.getTag().toString());
            if (containsTag) {
                continue;
            }
            selectedNames.add(checkedRelativeLayout.getTag().toString());
            checkedRelativeLayout.setChecked(true);
        }
    }

    /**
     * Inverts the selection cell by cell. With cells A, B and C and only A selected, A is removed
     * and unchecked, while B and C are added and checked.
     */
    private void toggleAll(final Void v) {
        for (CheckedRelativeLayout checkedRelativeLayout : checkedLayouts) {
            if (selectedNames.contains(checkedRelativeLayout.getTag().toString())) {
                selectedNames.remove(checkedRelativeLayout.getTag().toString());
                checkedRelativeLayout.setChecked(false);
            } else {
                selectedNames.add(checkedRelativeLayout.getTag().toString());
                checkedRelativeLayout.setChecked(true);
            }
        }
    }

    private void close() {
        finish();
    }

    @Override
    public View createContentView(Context context) {
        return PopupMenus.createBackButton(context, this::close);
    }

    @Override
    public View createPlaceholderView(Context context) {
        // The confirm button is a text button whose medium horizontal padding and large text size
        // come from dimension resources.
        TextView textView = (TextView) PopupMenus.createCharacterButton(context, null);
        textView.setText(R2.Strings.core_ok);
        textView.setPadding(context.getResources().getDimensionPixelOffset(R2.Dimens.core_spa_medium), 0, context.getResources().getDimensionPixelOffset(R2.Dimens.core_spa_medium), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R2.Dimens.core_text_large));
        textView.setOnClickListener(this::onConfirmClicked);
        return textView;
    }

    /**
     * An empty selection is refused with a message and the page stays open. Otherwise the list
     * goes into the activity's own intent under EXTRA_LIST, and that intent is returned as the
     * RESULT_OK data.
     */
    private void onConfirmClicked(View view) {
        if (selectedNames == null || selectedNames.isEmpty()) {
            showMessage("请至少选择1个联赛");
            return;
        }
        getActivity().getIntent().putStringArrayListExtra(EXTRA_LIST, selectedNames);
        getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
        finish();
    }

    // Lays out the names three per row, padding the last row with empty cells.
    private void buildRows(LinearLayout layout, List<String> filterList) {
        // Clearing first means the grid is rebuilt from scratch on each call; each row is 35dp
        // tall.
        layout.removeAllViews();
        int heightPixels = DensityUtil.dip2px(getActivity(), 35);
        if (filterList != null && !filterList.isEmpty()) {
            int index = 0;
            // i counts rows only to place a horizontal spacer before every row after the first,
            // and the loop ends once index has passed the last name. With 7 names this gives 3
            // rows, the last holding one name and two blank cells.
            for (int i = 0; index < filterList.size(); ++i) {
                if (i > 0) {
                    View v = new View(getActivity());
                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R2.Dimens.core_spacing_extra_small)));
                    layout.addView(v);
                }

                LinearLayout rowLayout = new LinearLayout(getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 3; ++j) {
                    if (j > 0) {
                        View v = new View(getActivity());
                        v.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R2.Dimens.core_spacing_extra_small), LinearLayout.LayoutParams.FILL_PARENT));
                        rowLayout.addView(v);
                    }
                    // Blank cells get the same weight of 1 as real ones, so cells in the last row
                    // keep the width of cells in full rows.
                    if (index >= filterList.size()) {
                        View v = new View(getActivity());
                        rowLayout.addView(v, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
                    } else {
                        String filterName = filterList.get(index);
                        CheckedRelativeLayout view = (CheckedRelativeLayout) LayoutInflater.from(getActivity()).inflate(R2.RecommendLayouts.recommend_filter_checked_relative_layout, rowLayout, false);
                        CheckedTextView textView = (CheckedTextView) view.findViewById(R2.id.lottery_checked_textview_name_view);
                        textView.setText(filterName);
                        // The tag carries the name, and every click and bulk action looks the name
                        // up through getTag().
                        view.setTag(filterName);
                        view.setChecked(selectedNames.contains(filterName));
                        view.setOnClickListener((View v1) -> {
                            onItemClicked(view, v1);
                        });

                        checkedLayouts.add(view);
                        rowLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT, 1.0F));
                        ++index;
                    }
                }
                layout.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heightPixels));
            }
        }
    }

    /**
     * Flips the clicked name's membership, then sets the checked state from the list so the view
     * and selectedNames agree.
     */
    private void onItemClicked(CheckedRelativeLayout layout, View v) {
        if (selectedNames.contains(v.getTag().toString())) {
            selectedNames.remove(v.getTag().toString());
        } else {
            selectedNames.add(v.getTag().toString());
        }
        layout.setChecked(selectedNames.contains(v.getTag().toString()));
    }

}
