/*
 * Concrete binding for recommend_match_filter, which declares no variables. Construction calls
 * mapBindings once to collect the four identified views into slots and passes them to the parent
 * by index. It then tags the root and calls invalidateAll. Rebinds only clear the flags.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecommendMatchFilterBindingImpl extends RecommendMatchFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root. For example, filter_all takes slot 3, which the constructor casts to
        // TextView and passes as allButton, and filter_menu in slot 1 becomes menuLayout.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.filter_menu, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.filter_button_view, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.filter_all, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.filter_inverse, 4);
  }

  /**
   * All bits start set, so the binding reads as pending until executeBindings resets it.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public RecommendMatchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 5 is the root plus the four mapped slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private RecommendMatchFilterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (LinearLayout) bindings[2], (TextView) bindings[4], (LinearLayout) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears any tag on the root layout before setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Set under the lock on this because executeBindings clears the same field under that
        // lock.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // No variables to bind; only the dirty flags are cleared.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Every variable id returns true, and no value is kept.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so this never triggers a rebind.
    return false;
  }
}
