/*
 * Connects the recommend_user_data_main view tree to RecommendUserDataMainBinding. mapBindings
 * fills three slots: the root LinearLayout at 0, the pager at 1 and the tab layout at 2. The
 * constructor casts each slot to its field. dirtyFlags, guarded by this, records whether a rebind
 * is pending.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class RecommendUserDataMainBindingImpl extends RecommendUserDataMainBinding {

  @android.support.annotation.Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds =
      new android.util.SparseIntArray();
  
  // View ids mapped to their slots in the bindings array
  static {
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_user_data_main_pager, 1);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_user_data_main_tab_layout, 2);
  }
  
  /**
   * The initial -1 sets every bit, so a rebind counts as pending until executeBindings runs. The
   * constructor resets it to 0x1 first.
   */
  private long dirtyFlags = -1;
  @android.support.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  public RecommendUserDataMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // Three slots: the root plus the two ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private RecommendUserDataMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.support.v4.view.ViewPager) bindings[1]
        , (android.support.design.widget.TabLayout) bindings[2]
        );
    // Slot 0 is always the root view that mapBindings was given.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The root's tag is cleared before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value, such as 0x1 after invalidateAll, means bindings are still owed.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      // Taking and clearing under the lock keeps a concurrent invalidateAll from being lost.
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

}
