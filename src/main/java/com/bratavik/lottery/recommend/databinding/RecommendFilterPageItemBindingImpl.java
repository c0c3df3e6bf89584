/*
 * Concrete binding for recommend_filter_page_item that finds the title and the content grid in the
 * root LinearLayout and hands them to the base class. It holds no variables or observed fields, so
 * it keeps only a pending flag. The constructor's invalidateAll sets 0x1 and requests a rebind.
 * executeBindings clears the flag without updating any view, after which hasPendingBindings
 * returns false.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

public class RecommendFilterPageItemBindingImpl extends RecommendFilterPageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;

    static {
        // The title id maps to slot 1 and the content id to slot 2; slot 0 holds the root.
        sViewsWithIds.put(R2.RecommendIds.recommend_filter_item_title, 1);
        sViewsWithIds.put(R2.RecommendIds.recommend_filter_item_content, 2);
    }

    public RecommendFilterPageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RecommendFilterPageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, found by recommend_filter_item_content, is cast to GridLayout and becomes
        // itemGrid; slot 1 becomes itemTitle.
        super(bindingComponent, root, 0
                , (GridLayout) bindings[2]
                , (TextView) bindings[1]
        );
        // The root must be a LinearLayout, or this cast throws ClassCastException.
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
        // No fields are observed, so no change ever requests a rebind through this path.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
