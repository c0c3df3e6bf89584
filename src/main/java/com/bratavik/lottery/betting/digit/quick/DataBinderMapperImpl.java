/*
 * Supplies the data-binding mapper for this package, which has no layouts of its own.
 * tagRequiredLayouts is empty, so the tag checks never throw and both getDataBinder overloads
 * return null; the layout-id lookup map is also empty, so getLayoutId returns 0 for any tag. Real
 * bindings come from the mappers returned by collectDependencies. ViewNameLookup maps the binding
 * ids 0 and 1 to their names.
 */
package com.bratavik.lottery.betting.digit.quick;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl
extends DataBinderMapper {
    private static final SparseIntArray tagRequiredLayouts = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, so with an empty table this condition is
        // never true.
        if (tagRequiredLayouts.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty view array yields null before the first view is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredLayouts.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // idsByName holds no entries, so any non-null tag maps to 0, the same value as a null tag.
        Integer id = LayoutIdLookup.idsByName.get(tag);
        int result = id != null ? id.intValue() : 0;
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get returns null for any id other than 0 and 1.
        return ViewNameLookup.namesById.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 5 matches the five mappers added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<DataBinderMapper>(5);
        arrayList.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        arrayList.add(new com.bratavik.lottery.betting.digit.DataBinderMapperImpl());
        arrayList.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        arrayList.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        return arrayList;
    }

    private static class ViewNameLookup {
        static final SparseArray<String> namesById;

        static {
            namesById = new SparseArray<>(3);
            ViewNameLookup.namesById.put(0, "_all");
            ViewNameLookup.namesById.put(1, "viewModel");
        }
    }

    private static class LayoutIdLookup {
        static final HashMap<String, Integer> idsByName;

        static {
            idsByName = new HashMap<>(0);
        }
    }

}
