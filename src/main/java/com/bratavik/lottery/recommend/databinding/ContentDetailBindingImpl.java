/*
 * Supplies the concrete binding for recommend_content_detail. mapBindings walks the inflated
 * hierarchy once and places each view with an id into the slot the static table gives it, in a
 * 22-slot array. The private constructor then casts the slots into the parent's fields. With no
 * variables and no observed fields, mDirtyFlags is the only state: invalidateAll sets it and
 * schedules a pass, hasPendingBindings reports it, and executeBindings clears it without changing
 * any view.
 */
package com.bratavik.lottery.recommend.databinding;

import android.view.View;

public class ContentDetailBindingImpl extends ContentDetailBinding {

    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // view id -> index in the bindings array
    static {
        // Slot 0 is absent because it is the root ScrollView, found by its binding tag rather than
        // by id. Slots must stay unique and below the 22 passed to mapBindings.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_user_container, 1);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_avatar, 2);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_name, 3);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_divider, 4);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_masterLevel, 5);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_info_container, 6);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_tags_view, 7);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_status, 8);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_attention, 9);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_webView, 10);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_record_audio, 11);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_record_container, 12);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_record, 13);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_record_img, 14);
        // This id fills slot 15, which becomes recordTimeText in the constructor.
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_match_detail_record_time, 15);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_record_tips, 16);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_evaluate_container, 17);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_like_count, 18);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_not_like_count, 19);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_evaluate, 20);
        sViewsWithIds.put(com.bratavik.lottery.recommend.R2.id.recommend_content_detail_notice, 21);
    }

    public ContentDetailBindingImpl(@android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // 22 is the highest slot, 21, plus one; the table and this size must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * Argument order follows the parent constructor, and each cast must match the view's class in
     * the layout or construction throws ClassCastException.
     */
    private ContentDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[20]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[15]
            );
        // The root's tag held the binding marker read by mapBindings; clearing it frees setTag for
        // application code.
        this.scrollView.setTag(null);
        // Records this binding on the root, so a later bind on that view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variables are tracked separately.
                mDirtyFlags = 0x1L;
        }
        // Defers the binding pass to a later frame instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // The value stays nonzero from invalidateAll until executeBindings sets it to 0.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        // Nothing is stored and true is returned for any id, since the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is ever registered that could report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing the flags under the lock lets hasPendingBindings report false once the pass
            // starts.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
