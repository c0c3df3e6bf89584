/*
 * Maps data-binding layout and variable ids for this module and lists the mappers of other modules
 * that lookups are delegated to. Its layout table and tag-required table are both empty, so both
 * getDataBinder overloads return null and getLayoutId returns 0 for any key. Only two variable
 * names are registered.
 */
package com.bratavik.lottery.betting.sports.jj;

import android.databinding.DataBindingComponent;
import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper
{
    /**
     * Layout ids that need a tagged root view; SparseIntArray.get returns 0 for absent keys, so
     * with this empty table the tag check never throws.
     */
    private static final SparseIntArray tagRequiredIds;
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View view, final int n) {
        if (DataBinderMapperImpl.tagRequiredIds.get(n) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(final DataBindingComponent dataBindingComponent, final View[] array, final int n) {
        // A null or empty view array returns null before index 0 is read.
        if (array == null || array.length == 0) {
            return null;
        }
        if (DataBinderMapperImpl.tagRequiredIds.get(n) > 0) {
            if (array[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    @Override
    public int getLayoutId(final String s) {
        // A null key and a key missing from the map both give 0.
        if (s == null) {
            return 0;
        }
        final Integer n = KeyIdHolder.idMap.get(s);
        if (n == null) {
            return 0;
        }
        return n;
    }
    
    @Override
    public String convertBrIdToString(final int n) {
        return BindingNames.names.get(n);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A fresh list on each call, holding the base adapters mapper and the mappers of four
        // sibling modules.
        final ArrayList<DataBinderMapper> list = new ArrayList<DataBinderMapper>(5);
        list.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        list.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
        list.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
        list.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
        list.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
        return list;
    }
    
    static {
        tagRequiredIds = new SparseIntArray(0);
    }
    
    private static class BindingNames
    {
        static final SparseArray<String> names;
        
        static {
            (names = new SparseArray<String>(3)).put(0, "_all");
            BindingNames.names.put(1, "viewModel");
        }
    }
    
    private static class KeyIdHolder
    {
        static final HashMap<String, Integer> idMap;
        
        static {
            idMap = new HashMap<String, Integer>(0);
        }
    }
}
