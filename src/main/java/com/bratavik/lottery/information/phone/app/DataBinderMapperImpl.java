/*
 * Maps this module's five layout resources to their binding classes and back again. getDataBinder
 * turns a resource id into a local constant through LAYOUT_IDS, checks that the root view's tag
 * names the same layout, and builds the matching binding. getLayoutId does the reverse lookup from
 * tag to resource id, and convertBrIdToString gives names for bindable property ids.
 * collectDependencies returns fresh mappers from seventeen other modules.
 */
package com.bratavik.lottery.information.phone.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.information.phone.app.binding.ColumnistFragmentBindingImpl;
import com.bratavik.lottery.information.phone.app.binding.ColumnistHeaderBindingImpl;
import com.bratavik.lottery.information.phone.app.binding.ListItemBindingImpl;
import com.bratavik.lottery.information.phone.app.binding.MainFragmentBindingImpl;
import com.bratavik.lottery.information.phone.app.binding.MineFragmentBinding;
import com.cwin28.zixun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not own.
   */
  private static final int LAYOUT_COLUMNISTFRAGMENT = 1;

  private static final int LAYOUT_COLUMNISTHEADER = 2;

  private static final int LAYOUT_LISTITEM = 3;

  private static final int LAYOUT_MAINFRAGMENT = 4;

  private static final int LAYOUT_SETTINGFRAGMENT = 5;

  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(5);

  static {
    LAYOUT_IDS.put(R.layout.information_columnist_fragment, LAYOUT_COLUMNISTFRAGMENT);
    LAYOUT_IDS.put(R.layout.information_columnist_header, LAYOUT_COLUMNISTHEADER);
    LAYOUT_IDS.put(R.layout.information_list_item, LAYOUT_LISTITEM);
    LAYOUT_IDS.put(R.layout.information_main_fragment, LAYOUT_MAINFRAGMENT);
    LAYOUT_IDS.put(R.layout.information_setting_fragment, LAYOUT_SETTINGFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: a resource id not in LAYOUT_IDS gives 0, which skips the switch and returns null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout it was inflated from; for a registered layout, a
      // null tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COLUMNISTFRAGMENT: {
          // Tags have the form "layout/<name>_0"; a registered layout whose view has any other tag
          // throws IllegalArgumentException.
          if("layout/information_columnist_fragment_0".equals(tag)) {
            return new ColumnistFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_columnist_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_COLUMNISTHEADER: {
          if("layout/information_columnist_header_0".equals(tag)) {
            return new ColumnistHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_columnist_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEM: {
          if("layout/information_list_item_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if("layout/information_main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGFRAGMENT: {
          if("layout/information_setting_fragment_0".equals(tag)) {
            // The setting layout is bound by MineFragmentBinding, while the other four layouts use
            // the Impl classes.
            return new MineFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for information_setting_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a registered layout this overload only checks the first view's
      // tag and then returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the value that means no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Id 0 gives "_all" and id 1 gives "viewModel"; any other id gives null from SparseArray.get.
    String tmpVal = BrNameHolder.brNames.get(localizedId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds new mapper instances; the initial capacity matches the seventeen entries
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(17);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.digit.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.digit.general.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.digit.quick.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.jc.rank.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.jj.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.betting.sports.tradition.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.guess.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.main.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.setting.DataBinderMapperImpl());
    return result;
  }
  /**
   * Nested holder classes fill their tables the first time getLayoutId or convertBrIdToString uses
   * them, not when the mapper is created.
   */
  private static class BrNameHolder {
    private static final SparseArray<String> brNames = new SparseArray<String>(3);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "viewModel");

    }
  }
  private static class LayoutIdHolder {
    /**
     * Keys must match the tags checked in getDataBinder, or the two lookup directions would
     * disagree.
     */
    private static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(5);
    static {
      layoutIds.put("layout/information_columnist_fragment_0", com.cwin28.zixun.R.layout.information_columnist_fragment);
      layoutIds.put("layout/information_columnist_header_0", com.cwin28.zixun.R.layout.information_columnist_header);
      layoutIds.put("layout/information_list_item_0", com.cwin28.zixun.R.layout.information_list_item);
      layoutIds.put("layout/information_main_fragment_0", com.cwin28.zixun.R.layout.information_main_fragment);
      layoutIds.put("layout/information_setting_fragment_0", com.cwin28.zixun.R.layout.information_setting_fragment);
    }
  }
}
