/*
 * Maps the main module's three layout resources to their binding classes. A layout resource id is
 * first turned into a local code through LAYOUT_IDS. The view's tag is then checked against the
 * expected "layout/..._0" string before the matching Impl is constructed. getLayoutId does the
 * reverse lookup through LayoutTagHolder, and convertBrIdToString reads VariableNameHolder.
 * collectDependencies returns the mappers of the base adapters library and the other lottery
 * modules.
 */
package com.bratavik.lottery.main;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.lottery.main.databinding.FragmentBettingBindingImpl;
import com.bratavik.lottery.main.databinding.FragmentScoreBindingImpl;
import com.bratavik.lottery.main.databinding.MainLotteryItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this module.
   */
  private static final int LAYOUT_BETTING = 1;

  private static final int LAYOUT_SCORE = 2;

  private static final int LAYOUT_LOTTERYITEM = 3;

  /**
   * Keyed by R.layout id, with one of the three local codes as the value; the initial capacity
   * matches the three entries.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(3);

  static {
    LAYOUT_IDS.put(com.bratavik.lottery.main.R.layout.main_fragment_betting, LAYOUT_BETTING);
    LAYOUT_IDS.put(com.bratavik.lottery.main.R.layout.main_fragment_score, LAYOUT_SCORE);
    LAYOUT_IDS.put(com.bratavik.lottery.main.R.layout.main_lottery_item, LAYOUT_LOTTERYITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout id from another module maps to 0, skips the whole block and ends in the null
    // return.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Only views inflated through data binding carry this tag, so an untagged view of a known
      // layout fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BETTING: {
          // Only this exact string is accepted; any other tag on a known layout raises
          // IllegalArgumentException rather than falling through to null.
          if ("layout/main_fragment_betting_0".equals(tag)) {
            return new FragmentBettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_betting is invalid. Received: " + tag);
        }
        case  LAYOUT_SCORE: {
          if ("layout/main_fragment_score_0".equals(tag)) {
            return new FragmentScoreBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment_score is invalid. Received: " + tag);
        }
        case  LAYOUT_LOTTERYITEM: {
          if ("layout/main_lottery_item_0".equals(tag)) {
            return new MainLotteryItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for main_lottery_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root lookup: a null or empty array returns null before any tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    // No case builds a binding here, so a known layout id still yields null once the first view's
    // tag check passes; an untagged first view throws as in the single-view method.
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
    // A null tag gets the same 0 "not found" result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagHolder.TAGS.get(tag);
    // The boxed layout id is unboxed; a missing entry gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Ids outside the table, such as 2, give null.
    String tmpVal = VariableNameHolder.VARIABLE_NAMES.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 16 matches the 16 mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(16);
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
    result.add(new com.bratavik.lottery.match.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.member.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.recommend.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.results.DataBinderMapperImpl());
    result.add(new com.bratavik.lottery.setting.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so the table is built only when convertBrIdToString first touches it; only ids
   * 0 and 1 are present.
   */
  private static class VariableNameHolder {
    final static SparseArray<String> VARIABLE_NAMES = new SparseArray<String>(3);
    static {
      VARIABLE_NAMES.put(0, "_all");
      VARIABLE_NAMES.put(1, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings that getDataBinder compares against, and values are the layout
   * ids in LAYOUT_IDS, so the three tables must be edited together.
   */
  private static class LayoutTagHolder {
    final static HashMap<String, Integer> TAGS = new HashMap<String, Integer>(3);
    static {
      TAGS.put("layout/main_fragment_betting_0", com.bratavik.lottery.main.R.layout.main_fragment_betting);
      TAGS.put("layout/main_fragment_score_0", com.bratavik.lottery.main.R.layout.main_fragment_score);
      TAGS.put("layout/main_lottery_item_0", com.bratavik.lottery.main.R.layout.main_lottery_item);
    }
  }
}
