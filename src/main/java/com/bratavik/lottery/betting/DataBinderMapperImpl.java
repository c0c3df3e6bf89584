/*
 * Data binding mapper for this package: it resolves layout tags and binding ids to names, and it
 * lists the base adapters, core and results mappers as dependencies. layoutIds and keyToId are
 * empty, so no layout here produces a binding.
 */
package com.bratavik.lottery.betting;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("UnnecessaryLocalVariable")
public class DataBinderMapperImpl extends DataBinderMapper {

  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  /**
   * SparseIntArray.get yields 0 for an unknown id, so with no registered layouts the tag check is
   * skipped and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before the lookup, and only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0 instead of unboxing a null Integer.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = KeyToIdMap.keyToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives "_all" for ALL, "viewModel" for VIEW_MODEL, and null for any other id.
    return IdToKeyMap.idToKey.get(localId);
  }

  private static class IdToKeyMap {

    static final SparseArray<String> idToKey = new SparseArray<String>(3);

    static {
      idToKey.put(BindingIds.ALL, "_all");
      idToKey.put(BindingIds.VIEW_MODEL, "viewModel");
    }
  }

  private static class KeyToIdMap {

    static final HashMap<String, Integer> keyToId = new HashMap<String, Integer>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }
}
