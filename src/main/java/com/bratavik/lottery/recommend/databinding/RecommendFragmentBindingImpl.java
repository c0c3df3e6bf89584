/*
 * Concrete binding for recommend_fragment, a layout that declares no binding variables. The
 * constructor walks the root view once and collects the views into an array, using the slot
 * numbers fixed in the static table. It then hands them to the parent constructor and schedules a
 * first rebind. The dirty-flag methods follow the library's rebind cycle, but that cycle has no
 * values to push to the views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecommendFragmentBindingImpl extends RecommendFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
        // Each number is an index into the array that mapBindings returns, and slot 0 is kept for
        // the root layout. For example, the view found under bratavik_ui_page_header_title lands
        // in slot 3 and becomes titleText.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_header, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_header_help, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.bratavik_ui_page_header_title, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_header_edit, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_header_mine, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content, 6);
  }

  /**
   * All bits start set, so hasPendingBindings reports true even before invalidateAll narrows the
   * flags to the single bit 0x1.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final LinearLayout rootLayout;

  public RecommendFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 7 covers the root in slot 0 plus the highest slot, 6, that the table uses.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private RecommendFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[3], (FrameLayout) bindings[6], (RelativeLayout) bindings[1], (ImageButton) bindings[4], (ImageButton) bindings[2], (ImageButton) bindings[5]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears any tag on the root layout before setRootTag records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Writes happen under the lock on this because executeBindings reads and clears the same
        // flags, possibly on a later frame.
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
    // Accepts any variable id, stores nothing and reports true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observed field exists and nothing here ever asks
    // for a rebind.
    return false;
  }
}
