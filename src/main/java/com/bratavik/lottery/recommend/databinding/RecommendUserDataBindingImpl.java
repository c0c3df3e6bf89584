/*
 * Connects the recommend_user_data view tree to RecommendUserDataBinding. mapBindings fills a
 * one-slot array holding only the root, and that root becomes userDataLayout. dirtyFlags, guarded
 * by this, records whether a rebind is pending, and nothing else is bound.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class RecommendUserDataBindingImpl extends RecommendUserDataBinding {

  @android.support.annotation.Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * The layout has no id-to-slot table, because the root is the only view the binding keeps.
   */
  @android.support.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;
  
  private long dirtyFlags = -1;

  public RecommendUserDataBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // One slot is enough: slot 0 always holds the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private RecommendUserDataBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        );
    // Clears the root's tag, then setRootTag stores this binding on it so the root view leads back
    // to this instance.
    this.userDataLayout.setTag(null);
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
        // A nonzero value, such as the 0x1 left by invalidateAll, means a rebind is still pending.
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
      // Taking and zeroing the flags under the lock keeps a concurrent invalidateAll from being
      // lost.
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
