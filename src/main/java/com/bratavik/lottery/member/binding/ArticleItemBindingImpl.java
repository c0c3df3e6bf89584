/*
 * Binds one article list row to an InformationArticleViewModel stored in mViewModel, which the
 * parent class holds. Each bit in mDirtyFlags records one kind of change: 0x1 to 0x8 for the four
 * observed fields, 0x10 for a new view model and 0x20 for a full invalidation. setViewModel and
 * the onChange handlers only set bits and request a rebind. executeBindings later takes and clears
 * the bits, re-reads just the fields whose masks match, and writes only the views those fields
 * feed. Field changes come back through onFieldChange, keyed by the slot number each field was
 * given in updateRegistration.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.InformationArticleViewModel;

public class ArticleItemBindingImpl extends ArticleListItemBinding {

    /**
     * Both tables are null because the layout has no included layouts and needs no id lookup, so
     * mapBindings fills every slot without an id table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * This view is in slot 2 of the mapped views and shows the value of local field 0, the view
     * model's title.
     */
    @NonNull
    private final TextView titleView;

    /**
     * mapBindings collects 5 views from the root into an array indexed by slot, and the private
     * constructor then splits that array into the fields.
     */
    public ArticleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    /**
     * Slot order: 0 is the root ConstraintLayout, 1 the image view, 2 titleView, 3 titleText and 4
     * summaryText. The 4 passed to super is the number of observable slots, which matches ids 0 to
     * 3 used in executeBindings.
     */
    private ArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (TextView) bindings[3]
                , (ImageView) bindings[1]
                , (TextView) bindings[4]
        );
        // Each view's tag is cleared once the view has been placed in its slot.
        this.titleText.setTag(null);
        this.arrowIcon.setTag(null);
        this.summaryText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so it replaces the starting -1 with exactly 0x20, and
        // the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is in every mask that executeBindings tests (0x3f, 0x30, 0x31, 0x32, 0x34,
            // 0x38), so a full invalidation re-reads all fields and rewrites all views.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true while any bit is left. executeBindings resets the flags to 0 when it
            // takes them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Only BR.model is accepted. Any other id returns false, telling the caller that this
        // binding has no such variable.
        if (BR.model == variableId) {
            setViewModel((InformationArticleViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setViewModel(@Nullable InformationArticleViewModel ViewModel) {
        // Bit 0x10 is in every mask, so a new model rebinds everything. With a null model every
        // value stays null, so each text is set to null and the row's click listener is cleared.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Tells observers of this binding that its model property changed. requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is title, 1 author, 2 time and 3
        // imageUrl. Each handler sets bit 1 shifted left by its id, and an unknown id returns
        // false.
        switch (localFieldId) {
            case 0:
                return onChangeTitle((ConfigurableField) object, fieldId);
            case 1:
                return onChangeSubtitle((ConfigurableField) object, fieldId);
            case 2:
                return onChangeContent((ConfigurableField) object, fieldId);
            case 3:
                return onChangeAuthor((ConfigurableField) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitle(ConfigurableField<String> title, int fieldId) {
        // Only a BR._all notification marks the field dirty. Any other fieldId returns false and
        // causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 1, which executeBindings registers with the view model's author field.
     * Its bit 0x2 drives titleText.
     */
    private boolean onChangeSubtitle(ConfigurableField<String> subtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 2, registered with the view model's time field. Its bit 0x4 drives
     * summaryText.
     */
    private boolean onChangeContent(ConfigurableField<String> content, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Handles local field 3, registered with the view model's imageUrl field. Its bit 0x8 drives
     * the image view.
     */
    private boolean onChangeAuthor(ConfigurableField<String> author, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a change that arrives while binding
        // sets fresh bits for another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InformationArticleViewModel viewModel = this.mViewModel;
        java.lang.String viewModelTimeValue = null;
        java.lang.String viewModelAuthorValue = null;
        android.view.View.OnClickListener viewModelClickListenerValue = null;
        java.lang.String viewModelTitleValue = null;
        java.lang.String viewModelImageUrlValue = null;

        // 0x3f is the union of all six bits, so this block is skipped only when nothing is
        // pending.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Example: a title change sets 0x1. 0x1 & 0x31 is nonzero, while 0x1 & 0x32, 0x34,
            // 0x38 and 0x30 are all zero, so only the title is re-read and only titleView is
            // rewritten.
            if (((dirtyFlags & 0x31L) != 0)) {

                {
                    // updateRegistration then points slot 0 at the current title field, so its
                    // later changes reach onChangeTitle. A null view model gives a null field and
                    // leaves the title value null.
                    ConfigurableField<java.lang.String> viewModelTitle = null;
                    if (viewModel != null) {
                        viewModelTitle = viewModel.title;
                    }
                    //add listener if needed
                    updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleValue = viewModelTitle.get();
                    }
                }
            }

            if (((dirtyFlags & 0x32L) != 0)) {

                {
                    ConfigurableField<java.lang.String> viewModelAuthor = null;
                    if (viewModel != null) {
                        viewModelAuthor = viewModel.author;
                    }
                    //add listener if needed
                    updateRegistration(1, viewModelAuthor);
                    if (viewModelAuthor != null) {
                        viewModelAuthorValue = viewModelAuthor.get();
                    }
                }
            }

            // The click listener is read here but never registered. A value replaced inside its
            // LifecycleField therefore marks no bit and reaches the row only after setViewModel or
            // invalidateAll (mask 0x30).
            if (((dirtyFlags & 0x30L) != 0)) {

                {
                    LifecycleField<android.view.View.OnClickListener> viewModelClickListener = null;
                    if (viewModel != null) {
                        viewModelClickListener = viewModel.clickListener;
                    }
                    if (viewModelClickListener != null) {
                        viewModelClickListenerValue = viewModelClickListener.getValue();
                    }
                }
            }

            if (((dirtyFlags & 0x34L) != 0)) {

                {
                    ConfigurableField<java.lang.String> viewModelTime = null;
                    if (viewModel != null) {
                        viewModelTime = viewModel.time;
                    }
                    //add listener if needed
                    updateRegistration(2, viewModelTime);
                    if (viewModelTime != null) {
                        viewModelTimeValue = viewModelTime.get();
                    }
                }
            }

            if (((dirtyFlags & 0x38L) != 0)) {

                {
                    ConfigurableField<java.lang.String> viewModelImageUrl = null;
                    if (viewModel != null) {
                        viewModelImageUrl = viewModel.imageUrl;
                    }
                    //add listener if needed
                    updateRegistration(3, viewModelImageUrl);
                    if (viewModelImageUrl != null) {
                        viewModelImageUrlValue = viewModelImageUrl.get();
                    }
                }
            }
        }
        // Setters use the same masks as the reads above. A value that was not re-read is still
        // null and must not be written, so views whose bits are clear keep their content.
        if ((dirtyFlags & 0x32L) != 0) {
            // titleText receives the author value from local field 1.
            TextViewBindingAdapter.setText(this.titleText, viewModelAuthorValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The default article drawable is passed for both trailing arguments of setImageUrl.
            BindingAdapters.setImageUrl(this.arrowIcon, viewModelImageUrlValue,
                    getDrawableFromResource(this.arrowIcon, MemberResources.Drawable.member_article_image_default),
                    getDrawableFromResource(this.arrowIcon, MemberResources.Drawable.member_article_image_default));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // summaryText receives the time value from local field 2.
            TextViewBindingAdapter.setText(this.summaryText, viewModelTimeValue);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The listener goes on the whole row's root layout. A null value removes any earlier
            // listener.
            this.rootLayout.setOnClickListener(viewModelClickListenerValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelTitleValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
