/*
 * Binds a layout holding a tab strip and a view pager. The layout has no data variables or
 * expressions, so the binding only maps views into the base class fields and tracks one dirty bit.
 * The public constructor maps the inflated tree into three slots. The private constructor hands
 * slots 2 and 1 to the base as pager and tab layout and keeps slot 0 as the root container.
 * invalidateAll then marks the binding dirty until executeBindings clears it.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class ArticleMainBinding2 extends ArticleMainBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 has no id entry here because it is the root container; for example, the tab
        // layout id fills bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_article_main_tab_layout, 1);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.member_article_main_pager, 2);
    }
    // views
    @android.support.annotation.NonNull
    private final LinearLayout mainContainer;

    /**
     * Starts with every bit set (-1L), but the constructor's invalidateAll narrows it to 0x1
     * before anyone can read it.
     */
    private long mDirtyFlags = -1L;

    public ArticleMainBinding2(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleMainBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor: the pager from slot 2 comes before the
        // tab layout from slot 1. Swapping them fails the casts with ClassCastException.
        super(bindingComponent, root, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );
        this.mainContainer = (LinearLayout) bindings[0];
        this.mainContainer.setTag(null);
        
        // Stores this binding on the root view, so the library's getBinding and bind lookups on
        // that view return this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        // the layout has no bound expressions, so only the dirty flags are cleared
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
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
        // Reads the flag under the same lock that executeBindings and invalidateAll write it
        // under.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
