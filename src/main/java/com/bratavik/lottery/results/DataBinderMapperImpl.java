/*
 * Maps this module's layout resources to their data-binding classes. A layout id first goes
 * through layoutIdMap to a local constant. The view's tag must then equal the expected
 * "layout/<name>_0" string before the matching binding class is built. getLayoutId goes the other
 * way, from tag string to layout id, through LayoutTagMap. convertBrIdToString names the variable
 * ids, and collectDependencies lists the mappers of the base adapters library and the core module.
 * The same five layouts appear in layoutIdMap, the switch and LayoutTagMap, so a layout added to
 * one place must be added to all three.
 */
package com.bratavik.lottery.results;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.results.binding.ResultInfoJcDetailBindingImpl;
import com.bratavik.lottery.results.binding.ResultJjDetailItemBindingImpl;
import com.bratavik.lottery.results.binding.ResultJjItemBindingImpl;
import com.bratavik.lottery.results.binding.ResultListItemBindingImpl;
import com.bratavik.lottery.results.binding.ResultsListMainBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The constants start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 is
     * read as "not this module's layout".
     */
    private static final int LAYOUT_RESULTINFOJCDETAIL = 1;

    private static final int LAYOUT_RESULTJJDETAILITEM = 2;

    private static final int LAYOUT_RESULTJJITEM = 3;

    private static final int LAYOUT_RESULTLISTITEM = 4;

    private static final int LAYOUT_RESULTSLISTMAIN = 5;

    private static final SparseIntArray layoutIdMap = new SparseIntArray(5);

    static {
        layoutIdMap.put(R2.layout.result_info_jc_detail, LAYOUT_RESULTINFOJCDETAIL);
        layoutIdMap.put(R2.layout.result_jj_detail_item, LAYOUT_RESULTJJDETAILITEM);
        layoutIdMap.put(R2.layout.result_jj_item, LAYOUT_RESULTJJITEM);
        layoutIdMap.put(R2.layout.result_list_item, LAYOUT_RESULTLISTITEM);
        layoutIdMap.put(R2.layout.result_list_main, LAYOUT_RESULTSLISTMAIN);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A layout from another module maps to 0, skips the switch and gets null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A view with no tag is never taken for a foreign layout; it fails at once.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_RESULTINFOJCDETAIL: {
                    if ("layout/result_info_jc_detail_0".equals(tag)) {
                        return new ResultInfoJcDetailBindingImpl(bindingComponent, view);
                    }
                    // A known layout whose tag differs from the expected string throws instead of
                    // returning null.
                    throw new IllegalArgumentException("The tag for result_info_jc_detail is invalid. Received: " + tag);
                }
                case LAYOUT_RESULTJJDETAILITEM: {
                    if ("layout/result_jj_detail_item_0".equals(tag)) {
                        return new ResultJjDetailItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for result_jj_detail_item is invalid. Received: " + tag);
                }
                case LAYOUT_RESULTJJITEM: {
                    if ("layout/result_jj_item_0".equals(tag)) {
                        return new ResultJjItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for result_jj_item is invalid. Received: " + tag);
                }
                case LAYOUT_RESULTLISTITEM: {
                    if ("layout/result_list_item_0".equals(tag)) {
                        return new ResultListItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for result_list_item is invalid. Received: " + tag);
                }
                case LAYOUT_RESULTSLISTMAIN: {
                    if ("layout/result_list_main_0".equals(tag)) {
                        // This layout is bound with ResultsListMainBinding itself, not with an
                        // Impl class like the other four.
                        return new ResultsListMainBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for result_list_main is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // The multi-view form returns null for a null or empty array. For a known layout it only
        // checks that the first view has a tag and still returns null, so no binding is built from
        // several root views.
        if (view == null || view.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Both a null tag and an unknown tag give 0.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Ids 0 and 1 give "_all" and "viewModel", matching DataBindingVariables; any other id
        // gives null.
        return VariableNameMap.variableNames.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The order is the base adapters mapper, then the core module's mapper.
        List<DataBinderMapper> result = new ArrayList<>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        return result;
    }

    private static class LayoutTagMap {
        /**
         * Tag strings must match the strings checked in getDataBinder, or a reverse lookup would
         * not lead back to a working binding.
         */
        static final HashMap<String, Integer> layoutTags = new HashMap<>(5);

        static {
            layoutTags.put("layout/result_info_jc_detail_0", R2.layout.result_info_jc_detail);
            layoutTags.put("layout/result_jj_detail_item_0", R2.layout.result_jj_detail_item);
            layoutTags.put("layout/result_jj_item_0", R2.layout.result_jj_item);
            layoutTags.put("layout/result_list_item_0", R2.layout.result_list_item);
            layoutTags.put("layout/result_list_main_0", R2.layout.result_list_main);
        }
    }

    private static class VariableNameMap {
        static final SparseArray<String> variableNames = new SparseArray<>(3);

        static {
            variableNames.put(0, "_all");
            variableNames.put(1, "viewModel");
        }
    }

}
