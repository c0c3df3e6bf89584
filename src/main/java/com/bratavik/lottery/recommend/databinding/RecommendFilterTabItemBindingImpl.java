/*
 * Concrete binding for recommend_filter_tab_item that finds the tab text view in the root
 * LinearLayout and hands it to the base class. It has no variables or observed fields, so its only
 * state is the pending flag. The constructor's invalidateAll sets 0x1 and requests a rebind, and
 * executeBindings clears the flag without setting the text.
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

import com.bratavik.lottery.recommend.R2;

public class RecommendFilterTabItemBindingImpl extends RecommendFilterTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        // recommend_tab_item_text goes to slot 1; slot 0 is the root.
        sViewsWithIds.put(R2.RecommendIds.recommend_tab_item_text, 1);
    }

    public RecommendFilterTabItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, matching the root plus one id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecommendFilterTabItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        // Casts slot 0 to LinearLayout; a different root type throws ClassCastException.
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are reset to zero under the same lock hasPendingBindings uses, so a
            // concurrent check sees either the old or the cleared value.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
