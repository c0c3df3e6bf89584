/*
 * Data binding mapper for this module, declaring no layouts of its own. The id-to-name table maps
 * the two BindingKeys to "_all" and "viewModel", and the module's other mappers are chained in as
 * dependencies. Binder lookups here return null.
 */
package com.bratavik.lottery.betting.digit;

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
   * Empty table, so get returns 0 for every layout id and neither getDataBinder override reaches
   * its tag check.
   */
  private static final SparseIntArray tagRequired = new SparseIntArray(0);

  private static class NameIdMap {
    /**
     * Empty map: no layout tag is known here.
     */
    static final HashMap<String, Integer> nameToId = new HashMap<String, Integer>(0);

  }

  private static class IdNameMap {
    static final SparseArray<String> idToName = new SparseArray<String>(3);

    static {
      idToName.put(BindingKeys.ALL, "_all");
      idToName.put(BindingKeys.VIEW_MODEL, "viewModel");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With no tag-required layouts the switch always breaks, and the method returns null for every
    // layout.
    switch(tagRequired.get(layoutId)) {
    case 0:
      break;
    default:
      Object tagObj = view.getTag();
      if(tagObj == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    switch(tagRequired.get(layoutId)) {
    case 0:
      break;
    default:
      Object tagObj = views[0].getTag();
      if(tagObj == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
  return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = NameIdMap.nameToId.get(tag);
    // Unknown tags map to 0, and since the map is empty every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives "_all", id 1 gives "viewModel", and any other id gives null.
    String tmpVal = IdNameMap.idToName.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the base-adapter mapper followed by the betting, core and results modules' mappers,
    // four in all.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }
}
