/*
 * Connects the recommend_recycler_main view tree to RecommendRecyclerMainBinding by looking up
 * each view once, at construction. A static table maps view ids to slots 1 to 11, mapBindings
 * fills a 12-slot array with the root at slot 0, and the private constructor casts each slot into
 * its field. dirtyFlags, guarded by this, records whether a rebind is pending: invalidateAll sets
 * it and executeBindings clears it. There are no variables or observed fields, so nothing else
 * needs updating.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class RecommendRecyclerMainBindingImpl extends RecommendRecyclerMainBinding {

  /**
   * The layout has no included layouts, so mapBindings receives null here.
   */
  @android.support.annotation.Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final android.util.SparseIntArray sViewsWithIds =
      new android.util.SparseIntArray();
  
  // View ids mapped to their slots in the bindings array
  static {
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_app_bar_layout, 1);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_header, 2);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.lottery_recommend_search, 3);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.lottery_recommend_profit, 4);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.lottery_recommend_hit, 5);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.lottery_recommend_hit_top_list, 6);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.lottery_recommend_popular_top_list, 7);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_categories_container, 8);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_filter, 9);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_profit_order_by, 10);
    sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_main_container, 11);
  }
  
  /**
   * Starts as -1, with all bits set, so the binding counts as pending from field initialisation
   * on. The constructor's invalidateAll then narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  public RecommendRecyclerMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    // Asks for 12 slots: slot 0 for the root plus the eleven ids in sViewsWithIds. The count must
    // stay above the highest slot number in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private RecommendRecyclerMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are cast in the parent constructor's parameter order, not in slot order. For example,
    // bindings[5] is the lottery_recommend_hit view and becomes hitText, and bindings[0], the
    // root, becomes coordinatorLayout.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.support.design.widget.AppBarLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.support.design.widget.CoordinatorLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[11]
        , (android.widget.TextView) bindings[9]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        );
    // Clears the root's tag before setRootTag stores this binding on the root, so later lookups
    // from the root view find this instance.
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    // Marks everything dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only one dirty bit exists, so 0x1 covers every binding.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit means a rebind is still owed.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock that invalidateAll uses. An invalidation on
    // another thread is therefore either seen here or left set for the next pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
  }
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
    // Reports every variable id as set without storing anything, because the class holds no
    // variable fields.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of zero, no observable is registered, so a change never triggers a
    // rebind.
    return false;
  }

}
