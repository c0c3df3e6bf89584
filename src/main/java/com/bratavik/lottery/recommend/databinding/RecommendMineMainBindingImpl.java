/*
 * Concrete binding for recommend_mine_main, a layout with no binding variables. The constructor
 * runs mapBindings once to collect the views into slots and casts each slot to the type the parent
 * expects. It then tags the root and calls invalidateAll. Rebinds only clear the dirty flags.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RecommendMineMainBindingImpl extends RecommendMineMainBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, and these IDs take slots 1 to 7. For example,
        // mine_recommend_main_data lands in slot 3, which the constructor casts to LinearLayout
        // and passes as dataContainer, while mine_recommend_main_data_container in slot 2 becomes
        // dataLayout.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_app_bar_layout, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_data_container, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_data, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_separator, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_info, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_tab_layout, 6);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.mine_recommend_main_pager, 7);
  }

  /**
   * All bits start set, so the binding reports pending work until the first executeBindings.
   */
  private long dirtyFlags = -1L;

  public RecommendMineMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Array size 8 covers the root plus slots 1 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RecommendMineMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The root in slot 0 is cast to CoordinatorLayout and stored as the public coordinatorLayout,
    // so no separate private root field exists. Each cast must match the actual view type in the
    // layout, or construction throws ClassCastException.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (LinearLayout) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[5], (ViewPager) bindings[7], (View) bindings[4], (TabLayout) bindings[6]);
    // Clears any tag on the root coordinator before setRootTag records this binding on the root
    // view.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the lock on this, the same lock executeBindings uses when it clears the
        // flags.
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
    // Accepts any variable id, stores nothing, and returns true.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observed fields were registered, so no field change causes a rebind.
    return false;
  }
}
