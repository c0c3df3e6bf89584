/*
 * Turns the views of one layout into the typed fields of RecommendAppMyRecommendBinding and tracks
 * whether a rebind is pending. The public constructor scans the root with mapBindings into a
 * twelve-slot array. The private constructor casts each slot to its field. invalidateAll marks the
 * state dirty and asks for a rebind. There are no binding variables or observed fields, so
 * executeBindings only clears the dirty flags and writes nothing to the views.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bratavik.lottery.recommend.R2;

public class MyRecommendBinding extends RecommendAppMyRecommendBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // Maps view ids to their index in the bindings array
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Indices 1 to 11 start after slot 0, which holds the root coordinator layout. The private
        // constructor's casts must use the same numbers: for example, the tab id maps to 10, and
        // bindings[10] is cast to TabLayout.
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_bar_layout, 1);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_data_container, 2);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_income_title, 3);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_hit_title, 4);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_profit_title, 5);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_income_data, 6);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_hit_data, 7);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_profit_data, 8);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_moon_info, 9);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_tab, 10);
        sViewsWithIds.put(R2.id.recommend_app_my_recommend_pager, 11);
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before invalidateAll
     * runs. Reads and writes happen only under the lock on this.
     */
    private long mDirtyFlags = -1L;

    public MyRecommendBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at index 0 plus the eleven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, sViewsWithIds));
    }

    private MyRecommendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (CoordinatorLayout) bindings[0]
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (ViewPager) bindings[11]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TabLayout) bindings[10]
        );
        // Clears the tag on the root coordinator layout, then setRootTag attaches this binding to
        // the root view's tag.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is ever set here; the broader -1 pattern comes only from the field's
            // initial value.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value, either the initial -1 or 0x1, counts as pending until
            // executeBindings resets it to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and value without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observed field exists and a change
        // never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and resets the flags under the lock, so an invalidateAll that arrives after
            // this point keeps its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
}
