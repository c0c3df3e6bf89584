/*
 * Concrete binding for main_lottery_item. mapBindings fills five slots, with the RelativeLayout
 * root in slot 0. The four mapped views are cast into the superclass fields, and the binding is
 * marked dirty once. With no variables or observables, rebinding just clears the dirty flag.
 */
package com.bratavik.lottery.main.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class MainLotteryItemBindingImpl extends MainLotteryItemBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lottery_item_icon, 1);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lottery_item_name, 2);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lottery_item_des, 3);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lottery_item_add_prize, 4);
  }
  // non-zero while a rebind is pending
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.RelativeLayout rootLayout;

  public MainLotteryItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 is the root plus four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MainLotteryItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    // The root here is a RelativeLayout, unlike the LinearLayout roots of the two fragment
    // bindings; its layout tag is cleared before setRootTag.
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Only one flag bit exists because nothing is bound.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ignores the id and value and reports true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Takes and clears the flags under the lock; no view updates follow.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
