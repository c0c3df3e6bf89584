/*
 * Supplies the concrete binding for recommend_app_user_main. On construction, mapBindings scans
 * the inflated hierarchy once and fills a 32-slot array using the static id-to-slot table. Each
 * slot is then cast and handed to the parent constructor, which stores the public view fields. The
 * layout binds no variables and observes no fields, so mDirtyFlags is the only state:
 * invalidateAll sets it and schedules a pass, hasPendingBindings reports it, and executeBindings
 * clears it without touching any view.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class AppUserMainBindingImpl extends AppUserMainBinding {

    /**
     * There are no included layouts with bindings of their own, so mapBindings has nothing nested
     * to resolve.
     */
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Slots 0 and 1 are absent from the table because those views are found by their binding
        // tags rather than by id: 0 is the root LinearLayout and 1 the header RelativeLayout, and
        // both are re-tagged in the constructor. Each slot number must be unique and below the
        // array size passed to mapBindings.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.core_header_button_left, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.core_header_button_right, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_coordinator, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_bar, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_info, 6);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_avatar, 7);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_name, 8);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_standing_info, 9);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_tags_view, 10);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_btn, 11);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_bio, 12);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_statistics, 13);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_last10_text, 14);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_last7days_text, 15);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_last30days_text, 16);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last10, 17);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last10, 18);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last7days, 19);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last7days, 20);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last30days, 21);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last30days, 22);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last10_text, 23);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last10_text, 24);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last7days_text, 25);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last7days_text, 26);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_last30days_text, 27);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_last30days_text, 28);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_hit_text, 29);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_profit_text, 30);
        // 31 is the highest slot, which fixes the array size of 32 used in the constructor.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_app_user_main_container, 31);
    }
    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 32 must equal the highest slot plus one; adding an id with slot 32 without raising this size
     * would index past the end of the array.
     */
    public AppUserMainBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's class in the layout, or construction throws
     * ClassCastException. Slot 1 goes to headerLayout and slot 0 to mboundView0, and neither
     * appears in the id table.
     */
    private AppUserMainBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (android.support.design.widget.AppBarLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.Button) bindings[11]
            , (android.widget.FrameLayout) bindings[31]
            , (android.support.design.widget.CoordinatorLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[23]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[29]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ProgressBar) bindings[22]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ProgressBar) bindings[20]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            );
        // mapBindings read the tags on these two views as binding markers; clearing them returns
        // getTag and setTag to application code, which would otherwise see the marker.
        this.headerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view finds this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass; with no expressions, that pass
        // only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // mDirtyFlags is read and written only under this object's lock, so setting it here and
        // clearing it in executeBindings cannot interleave.
        synchronized(this) {
                // Bit 0x1 is the only flag, because there are no variables to track separately.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The value is nonzero from invalidateAll until executeBindings resets it to 0; the
            // all-ones starting value of the field also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Stores nothing and reports success for every variableId, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is ever registered and there is no change to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock makes hasPendingBindings return false
            // as soon as the pass has begun.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
