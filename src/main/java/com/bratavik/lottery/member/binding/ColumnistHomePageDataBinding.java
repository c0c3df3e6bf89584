/*
 * Concrete binding for the columnist home page. The layout has no variables or expressions, so the
 * class only wires views into the base fields and keeps one dirty flag. Construction maps the
 * inflated tree into twelve slots and hands eleven of them to the base constructor in its declared
 * order. It keeps slot 0 as the root LinearLayout, tags the root with this binding and marks
 * itself dirty. After that, executeBindings only clears the flag, and hasPendingBindings reports
 * whether it is still set.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ColumnistHomePageDataBinding extends ColumnistHomePageBinding {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-based slots run from 2 to 11. Slot 0 (the root) and slot 1 (the header
        // RelativeLayout) have no id entry, and the 12 passed to mapBindings covers indexes 0
        // through 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_button_left, 2);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_title, 3);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_button_right, 4);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_coordinator, 5);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_bar, 6);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_info, 7);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_avatar, 8);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_name, 9);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.information_columnist_homepage_bio, 10);
        sViewsWithIds.put(com.bratavik.lottery.member.MemberResources.Id.recommend_app_user_main_container, 11);
    }
    // views
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public ColumnistHomePageDataBinding(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ColumnistHomePageDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not passed in index order. For example, the base's titleText takes
        // bindings[3], the homepage title id. bindings[1] becomes headerContainer, and
        // bindings[11], the recommend container id, becomes recommendContainer.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (CircleImageView) bindings[8]
            , (AppBarLayout) bindings[6]
            , (TextView) bindings[10]
            , (View) bindings[2]
            , (ImageView) bindings[4]
            , (CoordinatorLayout) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[11]
            );
        // Reads headerContainer from the base field that the super call has just assigned; it and
        // the root both have their tags cleared after mapping.
        this.headerContainer.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        
        // Registers this binding on the root view. invalidateAll then sets bit 0x1 and requests a
        // rebind, so executeBindings runs once and clears it.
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields are registered: the count passed to super is
        // 0.
        return false;
    }

}
