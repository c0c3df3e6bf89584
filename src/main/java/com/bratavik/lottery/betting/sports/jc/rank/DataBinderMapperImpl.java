/*
 * Maps data-binding layout ids and variable ids for this module and lists the mappers of the
 * modules it depends on. Its layout tables are empty, so both getDataBinder overloads return null
 * and getLayoutId returns 0 for every key, which leaves actual bindings to the mappers from
 * collectDependencies. Variable ids 0 and 1 map to the names "_all" and "viewModel", matching
 * BindingIds.
 */
package com.bratavik.lottery.betting.sports.jc.rank;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Empty, so get returns the default 0 for any layout and the tag checks below never throw.
     */
    private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty view array yields null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String key) {
        // A null key gives 0 without touching the map; with IdHolder.ids empty, every other key
        // also gives 0.
        if (key == null) {
            return 0;
        }
        Integer id = IdHolder.ids.get(key);
        return id != null ? id.intValue() : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Ids other than 0 and 1 return null, the SparseArray default.
        return NameHolder.names.get(id);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Mappers come back in this fixed order; the capacity of 5 matches the number added.
        ArrayList<DataBinderMapper> newList = new ArrayList<DataBinderMapper>(5);
        newList.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        newList.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        newList.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
        newList.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        newList.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        return newList;
    }

    private static class NameHolder {
        final static SparseArray<String> names = new SparseArray<String>(3);
        static {
            names.put(0, "_all");
            names.put(1, "viewModel");
        }
    }

    private static class IdHolder {
        final static HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
    }
}
