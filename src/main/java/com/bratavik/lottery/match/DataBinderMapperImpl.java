/*
 * Tells the data binding runtime which binding class to build for each of this module's five
 * layouts. getDataBinder turns a layout resource id into a local code through layoutIds, checks
 * that the root view's tag names the same layout, and only then constructs the binding.
 * getLayoutId does the reverse lookup from a tag string to a resource id. collectDependencies
 * names two more mappers, so the runtime can also find layouts that this mapper does not know.
 */
package com.bratavik.lottery.match;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.match.binding.InformationMatchFilterBindingImpl;
import com.bratavik.lottery.match.binding.InformationScoreBindingImpl;
import com.bratavik.lottery.match.binding.InformationScoreListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MATCH_FILTER_FRAGMENT = 1;

  private static final int LAYOUT_SCORE_FRAGMENT = 2;

  private static final int LAYOUT_SCORE_LIST = 3;

  private static final int LAYOUT_SCORE_LIST_ITEM = 4;

  private static final int LAYOUT_RECOMMEND_APP_SCORE_LIST_ITEM = 5;

  /**
   * Maps layout resource ids to the local codes 1 to 5; SparseIntArray.get returns 0 for a missing
   * key, so 0 means "not one of these layouts".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(com.bratavik.lottery.match.R.layout.information_match_filter_fragment, LAYOUT_MATCH_FILTER_FRAGMENT);
    layoutIds.put(com.bratavik.lottery.match.R.layout.information_score_fragment, LAYOUT_SCORE_FRAGMENT);
    layoutIds.put(com.bratavik.lottery.match.R.layout.information_score_list, LAYOUT_SCORE_LIST);
    layoutIds.put(com.bratavik.lottery.match.R.layout.information_score_list_item, LAYOUT_SCORE_LIST_ITEM);
    layoutIds.put(com.bratavik.lottery.match.R.layout.recommend_app_score_list_item, LAYOUT_RECOMMEND_APP_SCORE_LIST_ITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

    // A layout from another module gets 0 here, skips the whole branch and falls through to return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag cannot be matched to a layout, so this fails fast instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MATCH_FILTER_FRAGMENT: {
          // The tag must be the exact string for this layout, including the "_0" suffix; any other
          // tag throws instead of returning null.
          if("layout/information_match_filter_fragment_0".equals(tag)) {
            return new InformationMatchFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for information_match_filter_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCORE_FRAGMENT: {
          if("layout/information_score_fragment_0".equals(tag)) {
            return new InformationScoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for information_score_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCORE_LIST: {
          if("layout/information_score_list_0".equals(tag)) {
            return new InformationScoreListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for information_score_list is invalid. Received: " + tag);
        }
        case  LAYOUT_SCORE_LIST_ITEM: {
          if("layout/information_score_list_item_0".equals(tag)) {
            return new ScoreListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for information_score_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECOMMEND_APP_SCORE_LIST_ITEM: {
          if("layout/recommend_app_score_list_item_0".equals(tag)) {
            return new RecommendAppScoreListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recommend_app_score_list_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    //Check for tag
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout, the first view must carry a tag or this throws.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Unknown tags get 0 from the null check; for example "layout/information_score_list_0" gives
    // R.layout.information_score_list.
    Integer tmpVal = LayoutTagMap.TAG_TO_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Looks up the name for a variable id; 0 gives "_all" and 1 gives "viewModel", matching
    // BindingIds.ALL and BindingIds.VIEW_MODEL, and any other id gives null.
    return BindingNames.ID_TO_NAME.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base adapters mapper and the core module mapper are both returned, so their layouts
    // resolve alongside these five.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same five tag strings that getDataBinder checks, each keyed to its layout resource
   * id.
   */
  private static class LayoutTagMap {
    static final HashMap<String, Integer> TAG_TO_ID = new HashMap<String, Integer>(5);
      static {
        TAG_TO_ID.put("layout/information_match_filter_fragment_0", com.bratavik.lottery.match.R.layout.information_match_filter_fragment);
        TAG_TO_ID.put("layout/information_score_fragment_0", com.bratavik.lottery.match.R.layout.information_score_fragment);
        TAG_TO_ID.put("layout/information_score_list_0", com.bratavik.lottery.match.R.layout.information_score_list);
        TAG_TO_ID.put("layout/information_score_list_item_0", com.bratavik.lottery.match.R.layout.information_score_list_item);
        TAG_TO_ID.put("layout/recommend_app_score_list_item_0", com.bratavik.lottery.match.R.layout.recommend_app_score_list_item);
      }
  }

  /**
   * Holds names for variable ids 0 and 1 only.
   */
  private static class BindingNames {
    static final SparseArray<String> ID_TO_NAME = new SparseArray<String>(3);
    static {
      ID_TO_NAME.put(0, "_all");
      ID_TO_NAME.put(1, "viewModel");
    }
  }
}
