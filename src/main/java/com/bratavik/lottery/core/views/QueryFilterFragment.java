/*
 * Builds a horizontal strip of filter labels, one per QueryFilterItem of a key, each opening an
 * option popup when tapped. Items and parameters come from the arguments and BaseDataManager on a
 * fresh start, and from saved state after recreation, with an empty QueryParams as the last
 * fallback. Choosing an option changes currentParams in place, reports it to the parent fragment
 * through QueryFilterCallback and refreshes every label. The parent's retains, when present, limit
 * which values a popup lists.
 */
package com.bratavik.lottery.core.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.core.classes.ArrayWrapper;
import com.bratavik.android.core.utils.ArrayUtil;
import com.bratavik.android.core.utils.TypeUtil;
import com.bratavik.android.ui.popup.PopupAnchor;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.core.AppResources;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.BasicData.QueryFilterItem;
import com.bratavik.lottery.core.models.BasicData.QueryParams;
import com.bratavik.lottery.core.models.CodeNamePair;
import com.bratavik.lottery.core.models.QueryFilterRetain;
import com.bratavik.lottery.core.popup.OptionPopupHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public class QueryFilterFragment extends BaseLotteryFragment {
    /**
     * Used for the Key in the arguments and for the item list in saved state; the two are in
     * different bundles, so they do not clash.
     */
    private static final String QUERY_FILTER_ITEMS_KEY    = "QUERY_FILTER_ITEMS";
    private static final String QUERY_PARAMS_KEY          = "QUERY_PARAMS";

    private QueryFilterCallback callback;
    private ArrayWrapper<QueryFilterItem> filterItems;
    /**
     * One label per item in item order; cleared in onDestroyView so a recreated view does not keep
     * labels from the old one.
     */
    private List<TextView>      filterViews = new ArrayList<>();
    private PopupWindow         optionPopup;
    /**
     * Edited in place by onOptionSelected and read by getFilterText to build the labels.
     */
    private QueryParams currentParams;
    private QueryParams         defaultParams;

    public static QueryFilterFragment newInstance(BasicData.QueryFilter.Key key, QueryParams queryParams) {
        QueryFilterFragment fragment = new QueryFilterFragment();
        fragment.setArguments(createArguments(key, queryParams));
        return fragment;
    }

    public static Bundle createArguments(BasicData.QueryFilter.Key key, QueryParams queryParams) {
        Bundle args = new Bundle(1);
        args.putParcelable(QUERY_FILTER_ITEMS_KEY, key);
        args.putParcelable(QUERY_PARAMS_KEY, queryParams);
        return args;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The parent fragment supplies both the change callback and the retains read in the click
        // handler.
        callback = TypeUtil.getInstance(QueryFilterCallback.class, getParentFragment());
    }

    @Override
    public void onDetach() {
        // Cleared so that a selection finishing after detach is not reported; onOptionSelected
        // checks for null.
        callback = null;
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the popup from outliving the view it is anchored to.
        if (optionPopup != null && optionPopup.isShowing()) {
            optionPopup.dismiss();
        }
        optionPopup = null;
        filterViews.clear();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterItems != null) {
            // The items themselves are saved so that restoring does not depend on BaseDataManager
            // still holding the basic data.
            outState.putParcelableArrayList(QUERY_FILTER_ITEMS_KEY, new ArrayList<>(filterItems.toList()));
        }
        outState.putParcelable(QUERY_PARAMS_KEY, currentParams);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState, Bundle argument) {
        super.restoreState(savedInstanceState, argument);
        if (argument != null) {
            BasicData.QueryFilter.Key key = argument.getParcelable(QUERY_FILTER_ITEMS_KEY);
            if (key != null) {
                BasicData basicData = BaseDataManager.getInstance().getData();
                if (basicData != null && basicData.getQueryFilter() != null) {
                    filterItems = basicData.getQueryFilter().getQueryFilterItems(key);
                    defaultParams = basicData.getQueryFilter().getDefaultQueryParams(key);
                }
            }
            // Argument parameters count only on a fresh start; after recreation the saved
            // parameters below take their place.
            if (savedInstanceState == null) {
                currentParams = argument.getParcelable(QUERY_PARAMS_KEY);
            }
        }
        if (savedInstanceState != null) {
            // Saved items override those just looked up by key.
            ArrayList<QueryFilterItem> list = savedInstanceState.getParcelableArrayList(QUERY_FILTER_ITEMS_KEY);
            if (list != null) {
                filterItems = ArrayWrapper.wrap(list.toArray(new QueryFilterItem[list.size()]));
            }
            currentParams = savedInstanceState.getParcelable(QUERY_PARAMS_KEY);
        }
        // An empty QueryParams is the fallback, so currentParams is never null once restoreState
        // finishes.
        if (defaultParams == null) {
            defaultParams = QueryParams.create();
        }
        if (currentParams == null) {
            // When no parameters were passed, currentParams is the same object as defaultParams.
            currentParams = defaultParams;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.Layout.core_query_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout root = (LinearLayout)view.findViewById(AppResources.Id.core_query_filter_root);
        addFilterViews(root);
    }

    private void addFilterViews(LinearLayout root) {
        // Without items the strip stays empty.
        if (filterItems == null) {
            return;
        }
        for (int i = 0; i < filterItems.size(); i++) {
            // A separator goes before every item but the first, so 3 items get 2 separators, each
            // 1px wide, full height, with 8dp top and bottom margins.
            if (i != 0) {
                View decor = new View(getActivity());
                decor.setBackgroundColor(getResources().getColor(AppResources.ColorRes.core_separator));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, DensityUtil.dip2px(getActivity(), 8), 0, DensityUtil.dip2px(getActivity(), 8));
                root.addView(decor, lp);
            }
            View filterView = createFilterView(filterItems.get(i));
            // Zero width with weight 1 makes all items share the strip's width equally.
            root.addView(filterView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        }
    }

    private View createFilterView(final QueryFilterItem item) {
        RelativeLayout container = new RelativeLayout(getActivity());
        final TextView filterView = new TextView(getActivity());
        filterView.setText(getFilterText(item));
        // The item key as tag is how onOptionSelected later matches each label back to its item.
        filterView.setTag(item.getKey());
        filterView.setTextColor(getActivity().getResources().getColor(AppResources.ColorRes.core_text_primary));
        filterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(AppResources.DimenRes.core_text_medium));
        filterView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity(), 2));
        filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.DrawableIds.core_rotate_arrow, 0);
        filterView.setGravity(Gravity.CENTER);
        filterViews.add(filterView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        container.addView(filterView, lp);
        // The whole cell, not just the text, opens the popup.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] currentSelected = null;
                // A retain whose key equals this item's key limits the listed values to its codes;
                // with no matching retain every value is listed.
                if (!ArrayWrapper.isNullOrEmpty(callback.getQueryFilterRetains())) {
                    QueryFilterRetain retain = callback.getQueryFilterRetains().firstMatch(new Func1<QueryFilterRetain, Boolean>() {
                        @Override
                        public Boolean call(QueryFilterRetain retain) {
                            return item.getKey().equals(retain.getKey());
                        }
                    });
                    if (retain != null) {
                        currentSelected = retain.getCodes();
                    }
                }
                ArrayList<OptionInfo> options = new ArrayList<>();
                OptionInfo currentOption = null;
                for (int i = 0; i < item.getValues().size(); i++) {
                    CodeNamePair pair = item.getValues().get(i);
                    if (currentSelected == null || ArrayUtil.contains(currentSelected, pair.getCode())) {
                        // The last listed value that currentParams holds becomes the preselected
                        // option. It stays null if none match. Options are keyed by the value's
                        // index, which QueryParams.add turns into its code.
                        if (currentParams.has(item, pair.getCode())) {
                            currentOption = new OptionInfo(i, pair.getName());
                        }
                        options.add(new OptionInfo(i, pair.getName()));
                    }
                }

                // Kept in optionPopup so that both onOptionSelected and onDestroyView can dismiss
                // it.
                optionPopup = OptionPopupHelper.createPopup(getActivity(), options, currentOption, 3,
                        option -> onOptionSelected(item, option));
                PopupAnchor.show(optionPopup, container);
            }

            private void onOptionSelected(QueryFilterItem item, OptionInfo info) {
                if (optionPopup != null && optionPopup.isShowing()) {
                    optionPopup.dismiss();
                }
                // The option key is the value's index set when the options were built.
                int index = (Integer)info.getKey();
                // Clearing the item's old value first leaves the chosen index as its only
                // selection.
                currentParams.remove(item);
                currentParams.add(item, index);
                if (callback != null) {
                    // The same currentParams object is handed over, so the parent keeps a
                    // reference to this fragment's parameters.
                    callback.onQueryParamsChanged(currentParams);
                }
                // Refresh every filter label, matching each view to its item by the key set as tag
                for (final TextView filterView : filterViews) {
                    QueryFilterItem matchedItem = filterItems.firstMatch(new Func1<QueryFilterItem, Boolean>() {
                        @Override
                        public Boolean call(QueryFilterItem item) {
                            return item.getKey() == filterView.getTag();
                        }
                    });
                    // A null text from getFilterText leaves the label empty.
                    filterView.setText(getFilterText(matchedItem));
                }
            }
        });
        return container;
    }

    /**
     * Returns null when there is no item or currentParams has no value for its key.
     */
    private String getFilterText(QueryFilterItem item) {
        if (item == null) {
            return null;
        }
        Object value = currentParams.getValue(item.getKey());
        if (value == null) {
            return null;
        }
        String filterText = null;
        // Multiple-choice values are sets of codes joined with commas; for example, {1, 3} gives the
        // names of 1 and 3 as "name1,name3". Single choice holds one Integer.
        if (item.isMultipleChoice()) {
            Set<Integer> values = (Set<Integer>) value;
            StringBuilder sb = new StringBuilder();
            for (int v : values) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(item.getQueryFilterName(v));
            }
            filterText = sb.toString();
        } else {
            // A single-choice value is unboxed and looked up by the item, for example 2 gives the
            // name that the item holds for 2.
            int val = (Integer)value;
            filterText = item.getQueryFilterName(val);
        }
        return filterText;
    }

    /**
     * Implemented by the parent fragment, as BaseQueryListFragment does, which receives changes
     * and supplies the retains.
     */
    public static interface QueryFilterCallback {
        void onQueryParamsChanged(QueryParams params);

        ArrayWrapper<QueryFilterRetain> getQueryFilterRetains();
    }
}
