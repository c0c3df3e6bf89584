/*
 * Maps data-binding layout resource ids and root-view tags to the generated binding classes for
 * two layouts of this module, and passes further lookups on to the base adapters' mapper.
 * getDataBinder first turns a layout id into a small local code through layoutIds, then switches
 * on that code and checks the root view's tag before building a binding. getLayoutId goes the
 * other way, from tag to layout id, through LayoutTagIds. The nested holders are filled in static
 * initializers, so the tables exist before any lookup runs.
 */
package com.bratavik.lottery.core;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.core.databinding.ImageCycleViewBindingImpl;
import com.bratavik.lottery.core.databinding.LoginFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int CORE_IMAGE_CYCLE_VIEW = 0X1;

  private static final int CORE_LOGIN_FRAGMENT = 0X2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.core_image_cycle_view, CORE_IMAGE_CYCLE_VIEW);
    layoutIds.put(R.layout.core_login_fragment, CORE_LOGIN_FRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a layout it does not hold, which is why the local codes
    // start at 1 and the check is > 0; an unmapped layout falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  CORE_IMAGE_CYCLE_VIEW: {
          // The tag must name this exact layout variant; a mapped layout whose view carries any
          // other tag is rejected rather than bound.
          if ("layout/core_image_cycle_view_0".equals(tag)) {
            return new ImageCycleViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for core_image_cycle_view is invalid. Received: " + tag);
        }
        case  CORE_LOGIN_FRAGMENT: {
          if ("layout/core_login_fragment_0".equals(tag)) {
            return new LoginFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for core_login_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array gives null; for a mapped layout the first view must still carry a tag,
    // but no binding is built in this path.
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
    if (tag == null) {
      return 0;
    }
    // A null tag and an unknown tag both give 0.
    Integer tmpVal = LayoutTagIds.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BindingNames.BR_NAMES.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returned as a dependency so the binding framework also consults the base adapters' mapper.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class BindingNames {
    static final SparseArray<String> BR_NAMES = new SparseArray<String>(2);
    static {
      // Only index 0 is filled, so convertBrIdToString returns null for every other id.
      BR_NAMES.put(0, "_all");
    }
  }

  private static class LayoutTagIds {
    static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(2);
    static {
      LAYOUT_IDS.put("layout/core_image_cycle_view_0", R.layout.core_image_cycle_view);
      LAYOUT_IDS.put("layout/core_login_fragment_0", R.layout.core_login_fragment);
    }
  }
}
