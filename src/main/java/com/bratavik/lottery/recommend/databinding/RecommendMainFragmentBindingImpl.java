/*
 * Concrete binding for recommend_main_fragment, which has no binding variables. The constructor
 * runs mapBindings once to gather the views into slots by the static ID table and passes them up
 * by slot. It then tags the root and calls invalidateAll. The rebind cycle that follows only
 * resets the dirty flags.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RecommendMainFragmentBindingImpl extends RecommendMainFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 holds the root, and IDs take slots 1 to 5. For example, recommend_footer_edit
        // maps to slot 5, which the constructor passes as editFooter, while recommend_footer_mine
        // in slot 4 becomes mineFooter.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_content, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_bottom_separator, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_footer, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_footer_mine, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_footer_edit, 5);
  }

  /**
   * All bits start set, so the binding counts as pending until the first executeBindings clears
   * it.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public RecommendMainFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 6 is the root plus the five mapped slots; it must be larger than the highest slot
    // used, 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private RecommendMainFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[5], (LinearLayout) bindings[4], (FrameLayout) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Drops any tag on the root layout, and the next call then records this binding on the root
    // view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Guarded by the lock on this because executeBindings swaps the flags out under the same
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
    // Every variable id is accepted and ignored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false because nothing was registered for observation.
    return false;
  }
}
