/*
 * Maps layout tags and binding ids for a data-binding module that declares no layouts of its own.
 * With the empty tag and layout tables, both getDataBinder overloads return null and getLayoutId
 * returns 0. Property ids resolve through a small local table. Lookups for the other modules are
 * handled by the mappers listed in collectDependencies.
 */
package com.bratavik.lottery.betting.sports.tradition;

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
   * Empty, so get returns the default 0 for every flag, and both overloads take the branch that
   * returns null.
   */
  private static final SparseIntArray requiredTags = new SparseIntArray(0);
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int bindingFlag) {
    if(requiredTags.get(bindingFlag) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int bindingFlag) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    if(requiredTags.get(bindingFlag) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    } else {
      return null;
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from the empty LayoutIdMap both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 gives "_all" and id 1 gives "viewModel", matching BindingIds; SparseArray.get returns
    // null for any other id.
    return PropertyNames.names.get(localId);
  }
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five mappers added below.
    ArrayList<DataBinderMapper> dataBinders = new ArrayList<DataBinderMapper>(5);
    dataBinders.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    dataBinders.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    dataBinders.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    dataBinders.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    dataBinders.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return dataBinders;
  }
  private static class PropertyNames {
    static final SparseArray<String> names = new SparseArray<String>(3);
    static {
      names.put(0, "_all");
      names.put(1, "viewModel");
    }
  }
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
   }
}
