/*
 * Resolves Android data binding classes for this module's six layouts. A layout resource id is
 * translated through layoutIds into a small local constant, and the root view's tag is checked
 * against the expected "layout/<name>_0" string before the matching binding class is built.
 * getLayoutId does the reverse lookup from tag to resource id through LayoutTagMap, and
 * convertBrIdToString turns the BindingIds values back into names through IdNameMap. Layouts not
 * listed here yield null or 0, and collectDependencies supplies the mappers of the base adapters
 * library and three other modules.
 */
package com.bratavik.lottery.betting.sports;

import android.databinding.DataBinderMapper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  /**
   * The local ids run from 1 to 6 and must stay nonzero, because SparseIntArray.get returns 0 for
   * a missing key and getDataBinder treats 0 as "not this module's layout".
   */
  private static final int LAYOUT_PASSMODE = 1;

  private static final int LAYOUT_JJCONFIRMFRAGMENT = 2;

  private static final int LAYOUT_PROBABILITYCONFIRMDIALOG = 3;

  private static final int LAYOUT_PROBABILITYCONFIRMDIALOGITEM = 4;

  private static final int LAYOUT_PROBABILITYRECYCLERITEM = 5;

  private static final int LAYOUT_PROBABILITYRECYCLERMAIN = 6;
  
  /**
   * Maps each layout resource id to its local constant so that the switch in getDataBinder can use
   * small fixed case values.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);
  
  static {
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_dialog_pass_mode, LAYOUT_PASSMODE);
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_jj_comfirm_fragment, LAYOUT_JJCONFIRMFRAGMENT);
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_comfirm_dialog, LAYOUT_PROBABILITYCONFIRMDIALOG);
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_comfirm_dialog_item, LAYOUT_PROBABILITYCONFIRMDIALOGITEM);
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_recycler_item, LAYOUT_PROBABILITYRECYCLERITEM);
    layoutIds.put(com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_recycler_main, LAYOUT_PROBABILITYRECYCLERMAIN);
  }
  
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // For an unknown layoutId this yields 0, so the whole branch is skipped and null is returned.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag means the view was not inflated from a data binding layout, so no binding can
      // be chosen and the call fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PASSMODE: {
          // The tag must match exactly; a view from an unrelated layout that carries another tag
          // string reaches the IllegalArgumentException below.
          if ("layout/betting_sports_dialog_pass_mode_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.PassModeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_dialog_pass_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_JJCONFIRMFRAGMENT: {
          if ("layout/betting_sports_jj_comfirm_fragment_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.JjConfirmFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_jj_comfirm_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBABILITYCONFIRMDIALOG: {
          if ("layout/betting_sports_probability_comfirm_dialog_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.ProbabilityConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_probability_comfirm_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBABILITYCONFIRMDIALOGITEM: {
          if ("layout/betting_sports_probability_comfirm_dialog_item_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.ProbabilityConfirmDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_probability_comfirm_dialog_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBABILITYRECYCLERITEM: {
          if ("layout/betting_sports_probability_recycler_item_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.ProbabilityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_probability_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PROBABILITYRECYCLERMAIN: {
          if ("layout/betting_sports_probability_recycler_main_0".equals(tag)) {
            return new com.bratavik.lottery.betting.sports.binding.ProbabilityActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for betting_sports_probability_recycler_main is invalid. Received: " + tag);
        }
      }
    }
    // A null result means this mapper does not handle the layout, which leaves it to the
    // dependency mappers.
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // None of the six layouts is listed in this switch, so for a known id the method only
      // requires a non-null tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return IdNameMap.idNames.get(localId);
  }
  
  /**
   * As a nested holder class, this map is built only when getLayoutId first reads it, not when the
   * mapper class loads.
   */
  private static class LayoutTagMap {
    
    static final HashMap<String, Integer> layoutTags;
    
    static {
      layoutTags = new HashMap<>(6);
      layoutTags.put("layout/betting_sports_dialog_pass_mode_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_dialog_pass_mode);
      layoutTags.put("layout/betting_sports_jj_comfirm_fragment_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_jj_comfirm_fragment);
      layoutTags.put("layout/betting_sports_probability_comfirm_dialog_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_comfirm_dialog);
      layoutTags.put("layout/betting_sports_probability_comfirm_dialog_item_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_comfirm_dialog_item);
      layoutTags.put("layout/betting_sports_probability_recycler_item_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_recycler_item);
      layoutTags.put("layout/betting_sports_probability_recycler_main_0", com.bratavik.lottery.betting.sports.SportsResources.Layout.betting_sports_probability_recycler_main);
    }
  }
  
  /**
   * The keys 0 and 1 mirror BindingIds.ALL and BindingIds.VIEW_MODEL and must be changed together
   * with them.
   */
  private static class IdNameMap {
    
    static final SparseArray<String> idNames;
    
    static {
      idNames = new SparseArray<>(3);
      idNames.put(0, "_all");
      idNames.put(1, "viewModel");
    }
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    return result;
  }
}
