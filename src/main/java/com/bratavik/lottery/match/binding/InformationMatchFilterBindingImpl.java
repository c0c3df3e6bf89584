/*
 * Concrete binding for the match filter layout. At construction it walks the inflated tree once to
 * find the root LinearLayout and the seven views with ids, hands them to the parent's final
 * fields, and marks itself dirty. Because the layout binds no variables or observable fields, the
 * rebind cycle that invalidateAll starts ends with executeBindings only clearing the dirty flag.
 */
package com.bratavik.lottery.match.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InformationMatchFilterBindingImpl extends InformationMatchFilterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_match_title, 1);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_match_types, 2);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_all, 3);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_inverse, 4);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_five_league, 5);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_filter_dismiss, 6);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_match_confirm, 7);
  }
  /**
   * Starts at -1 (all bits set) so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  public InformationMatchFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private InformationMatchFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: slot 7 is the confirm view,
    // 3 all, 6 dismiss, 5 five-league, 4 inverse, 1 the title and 2 the grid.
    super(bindingComponent, root, 0
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        , (GridLayout) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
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
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Copies and resets the flags under the lock so that an invalidation arriving during this pass
    // is kept for the next one; no view is updated here.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
}
