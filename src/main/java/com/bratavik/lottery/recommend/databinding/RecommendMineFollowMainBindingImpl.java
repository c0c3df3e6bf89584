/*
 * Concrete binding for recommend_mine_follow_main that only locates views: no variables or
 * observed fields are handled, so each rebind pass does nothing beyond clearing a dirty flag. The
 * public constructor collects six views into an array. Index 0 is the root LinearLayout, and
 * indices 1 to 5 come from the id table filled in the static block. The private constructor passes
 * indices 1 to 5 to the parent constructor.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bratavik.lottery.recommend.R;

public class RecommendMineFollowMainBindingImpl extends RecommendMineFollowMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    static {
        // Maps each view id to its slot in the array mapBindings returns; these slots must match
        // the indices the private constructor casts, e.g. the tab container id goes to 1, which is
        // read as a NestedScrollView.
        sViewsWithIds.put(R.id.recommend_follow_main_category_tab_container, 1);
        sViewsWithIds.put(R.id.recommend_follow_main_category_tab, 2);
        sViewsWithIds.put(R.id.recommend_follow_main_category_tab_recommend, 3);
        sViewsWithIds.put(R.id.recommend_follow_main_category_tab_expert, 4);
        sViewsWithIds.put(R.id.recommend_follow_main_content_container, 5);
    }

    public RecommendMineFollowMainBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private RecommendMineFollowMainBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed; bindings[2] is the RadioGroup,
        // bindings[4] the expert tab and bindings[3] the recommend tab.
        super(dataBindingComponent, view, 0, (RadioGroup) bindings[2], (NestedScrollView) bindings[1], (RadioButton) bindings[4], (RadioButton) bindings[3], (FrameLayout) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's binding tag now that the view is held in a field; setRootTag then
        // records this binding on view so it can be found from the root later.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used here; any nonzero value makes hasPendingBindings report
            // true until executeBindings zeroes it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // This layout has no bound expressions; only the dirty flags are cleared.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores the value and reports true for every variable id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slots are ever registered, so no change is routed here; false means nothing was
        // marked dirty.
        return false;
    }
}
