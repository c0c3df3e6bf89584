/*
 * Concrete binding for the score header layout. The constructor fills a five-slot array from the
 * view tree, passes four views to the parent's fields, tags the root LinearLayout with this
 * binding and schedules a first rebind. With no variables and a local field count of 0, each
 * rebind only clears the dirty flag. Calls that touch dirtyFlags synchronize on the instance so
 * that setting and clearing the flag never interleave.
 */
package com.bratavik.lottery.match.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class InformationScoreBindingImpl extends InformationScoreBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_score_header_football, 1);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_score_header_basketball, 2);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_score_header_filter, 3);
    sViewsWithIds.put(com.bratavik.lottery.match.R.id.information_score_content, 4);
  }
  private long dirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout rootLayout;
  public InformationScoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private InformationScoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 4, the content id, becomes filterFrame; slot 1 is football, 3 the filter button and 2
    // basketball.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (CheckedTextView) bindings[1]
        , (ImageButton) bindings[3]
        , (CheckedTextView) bindings[2]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's tag once mapping has used it, then setRootTag stores this binding on the
    // root view so it can be found from that view later.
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
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // batch finished
  }
}
