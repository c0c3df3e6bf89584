/*
 * Binds the pay dialog tree: it finds the close image, the money and diamonds texts and the root
 * RelativeLayout, then hands them to RecommendPayDialogBinding. It binds no variables or
 * expressions, so its rebind cycle only sets and clears a flag.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

/**
 * 视图绑定自动生成类
 * 
 */
public class RecommendPayDialogBinding2 extends RecommendPayDialogBinding {

  @android.support.annotation.Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @android.support.annotation.Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Maps each child id to its slot in the array mapBindings returns; slot 0 is the root, so 3
    // ids need an array of 4.
    sViewsWithIds.put(R2.id.recommend_pay_dialog_money, 1);
    sViewsWithIds.put(R2.id.recommend_pay_dialog_diamonds, 2);
    sViewsWithIds.put(R2.id.recommend_pay_dialog_close, 3);
  }
  private long mDirtyFlags = -1L;

  public RecommendPayDialogBinding2(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private RecommendPayDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: close (3), root layout (0),
    // diamonds (2), money (1).
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the marker tag that mapBindings used to find the root; setRootTag then stores this
    // binding on the root view for later lookup.
    this.payLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  /**
   * Takes and clears the flags under the lock; nothing is bound, so afterwards hasPendingBindings
   * returns false.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
    
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
    return true;
  }

}
