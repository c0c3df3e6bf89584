/*
 * Supplies the Android data binding mapper for this package. It resolves no layouts of its own,
 * returning null binders and layout id 0, and maps binding resource ids to the two names _all and
 * viewModel. It also lists five dependency mappers for the binding framework to consult.
 */
package com.bratavik.lottery.betting.digit.general;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // tagRequiredIds starts empty and SparseIntArray.get returns 0 for a missing key, so this
    // throws only for a layout id registered with a positive value.
    if(tagRequiredIds.get(layoutId) > 0 && view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, which avoids an index exception.
    if(views == null || views.length == 0) {
        return null;
    }
    if(tagRequiredIds.get(layoutId) > 0 && views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
        return 0;
    }
    final Integer tmpVal = IdLookup.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Index 0 maps to _all and index 1 to viewModel; negative or larger ids return null instead of
    // throwing.
    if (id < 0 || id >= NameLookup.sNames.length) {
        return null;
    }
    return NameLookup.sNames[id];
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.digit.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }

  private static class NameLookup {
    static final String[] sNames = {
    "_all"
      ,"viewModel"
    };
  }

  private static class IdLookup {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
