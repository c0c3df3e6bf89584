/*
 * Concrete binding for main_fragment_score. mapBindings fills a 5-slot array: the root
 * LinearLayout in slot 0 and the four views at the slots listed in sViewsWithIds. The slots are
 * cast into the superclass fields, and the binding is marked dirty. There are no variables, so
 * rebinding only clears the dirty flag.
 */
package com.bratavik.lottery.main.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentScoreBindingImpl extends FragmentScoreBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.title, 1);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.reference_data_filter, 2);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.match_type_filter, 3);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.score_main_fragment, 4);
  }
  // non-zero while a rebind is pending
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public FragmentScoreBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 5 is the root plus four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentScoreBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.FrameLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        );
    // The root's layout tag is cleared before the root is tagged with this binding.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Queues the one initial executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // A single flag bit, since nothing can be bound.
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
    // Any id is accepted and ignored; the result is always true.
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
        // Clears pending state under the lock; no view changes are applied.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
