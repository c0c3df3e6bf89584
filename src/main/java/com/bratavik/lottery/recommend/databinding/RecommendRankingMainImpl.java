/*
 * Maps the recommend_ranking_main tree to its binding: mapBindings fills a three-slot array with
 * the root LinearLayout, the TabLayout and the ViewPager. The constructor passes the last two to
 * RecommendRankingMainBinding and keeps the root privately. No variables are bound, so the rebind
 * cycle only sets and clears one flag.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bratavik.lottery.recommend.R2;

/**
 * 视图绑定自动生成类
 * 
 */
public class RecommendRankingMainImpl extends RecommendRankingMainBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // tab_layout goes to slot 1 and pager to slot 2; slot 0 is the root, hence the size 3 passed
    // to mapBindings.
    sViewsWithIds.put(R2.id.tab_layout, 1);
    sViewsWithIds.put(R2.id.pager, 2);
  }

  @android.support.annotation.NonNull
  private final LinearLayout pagerContainer;
  private long mDirtyFlags = -1L;

  public RecommendRankingMainImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecommendRankingMainImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ViewPager) bindings[2]
        , (TabLayout) bindings[1]
        );
    // Clearing the root's tag and then calling setRootTag lets DataBindingUtil find this binding
    // from the root later.
    this.pagerContainer = (LinearLayout) bindings[0];
    this.pagerContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
    
  /**
   * Returns false because localFieldCount was 0, so no observed field can report a change.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    return true;
  }

}
