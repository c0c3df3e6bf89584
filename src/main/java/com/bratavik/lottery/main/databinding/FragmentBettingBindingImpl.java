/*
 * Concrete binding for main_fragment_betting. The constructor runs mapBindings over the root to
 * fill a 13-slot array: slot 0 is the root, and slots 1 to 12 are set from sViewsWithIds. Those
 * slots go to the superclass constructor, and then everything is marked dirty. There are no
 * variables or observable fields, so the dirty flags only record a pending rebind and clear it
 * again.
 */
package com.bratavik.lottery.main.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class FragmentBettingBindingImpl extends FragmentBettingBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.bratavik_ui_page_header_title, 1);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.main_declare, 2);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_core_loading_state, 3);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.betting_main_pull, 4);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_ad, 5);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_middle, 6);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_analysis, 7);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_result, 8);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_chart, 9);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_probability, 10);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_separator, 11);
    sViewsWithIds.put(com.bratavik.lottery.main.R.id.lcp_betting_main_container, 12);
  }
  // non-zero while a rebind is pending
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public FragmentBettingBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Array size 13 is the root plus the 12 mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentBettingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.bratavik.android.ui.widgets.ptr.PtrClassicFrameLayout) bindings[4]
        , (android.widget.TextView) bindings[1]
        , (com.bratavik.lottery.core.widgets.ImageCycleView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[11]
        , (com.bratavik.lottery.core.widgets.stateviews.SimpleLoadStateView) bindings[3]
        , (android.widget.Button) bindings[2]
        );
    // Slot 0 is the root LinearLayout; its layout tag has already been read, so it is cleared
    // before the root is tagged with this binding.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flag and requests a rebind, so executeBindings runs once after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // 0x1 is the only flag bit because there are no variables.
          mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and value, stores nothing and reports true.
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
        // Reads and clears the flags under the lock, so a concurrent invalidateAll is either seen
        // here or left pending; no view updates follow.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
}
