/*
 * Binds one author row to an InformationAuthorViewModel: the name goes to titleView, the intro to
 * subtitleView, the image URL to the circular avatar and a click listener to the root layout. In
 * mDirtyFlags, bits 0x1, 0x2 and 0x4 track the three observed fields, 0x8 a new model and 0x10 a
 * full invalidation. setModel and the change handlers only set bits and request a rebind.
 * executeBindings then takes and clears the bits, re-reads the matching fields and updates only
 * the views they feed.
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
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.MemberResources;
import com.bratavik.lottery.member.avatar.InformationAuthorViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorListItemBindingImpl extends AuthorListItemBinding {

    /**
     * No included layouts and no id table are needed, so mapBindings fills every slot without an
     * id lookup.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * This view is in slot 2 and shows local field 0, the model's name.
     */
    @NonNull
    private final TextView titleView;
    /**
     * This view is in slot 3 and shows local field 1, the model's intro.
     */
    @NonNull
    private final TextView subtitleView;

    public AuthorListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    /**
     * Slot order: 0 is the root layout, 1 the avatar, 2 titleView and 3 subtitleView. The 3 passed
     * to super covers the observable slots for name, intro and imageUrl.
     */
    private AuthorListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (CircleImageView) bindings[1]
        );
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the starting -1 becomes exactly 0x10 and the first
        // pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is in every mask tested in executeBindings (0x1f, 0x18, 0x19, 0x1a, 0x1c), so a
            // full invalidation rewrites all views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean set = true;
        // Only BR.model is accepted. Any other id returns false.
        if (BR.model == variableId) {
            setModel((InformationAuthorViewModel) variable);
        } else {
            set = false;
        }
        return set;
    }

    @Override
    public void setModel(@Nullable InformationAuthorViewModel Model) {
        // Bit 0x8 is in every mask, so a new model rebinds all views. A null model leaves every
        // value null, which clears both texts and the click listener.
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 is name, 1 intro and 2 imageUrl. Each
        // handler sets bit 1 shifted left by its id, and an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeName((ConfigurableField<String>) object, fieldId);
            case 1:
                return onChangeIntro((ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeImageUrl((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeName(ConfigurableField<String> name, int fieldId) {
        // Only a BR._all notification marks the field dirty. Other fieldIds return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIntro(ConfigurableField<String> intro, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeImageUrl(ConfigurableField<String> imageUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so changes that arrive mid-pass set
        // new bits for another rebind.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelClickListenerValue = null;
        InformationAuthorViewModel model = this.model;
        java.lang.String viewModelNameValue = null;
        java.lang.String viewModelImageUrlValue = null;
        java.lang.String viewModelIntroValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // The click listener is never registered, so a value replaced inside its
            // LifecycleField reaches the row only after setModel or invalidateAll (mask 0x18).
            if (((dirtyFlags & 0x18L) != 0)) {

                {
                    LifecycleField<android.view.View.OnClickListener> viewModelClickListener = null;
                    if (model != null) {
                        viewModelClickListener = model.clickListener;
                    }
                    if (viewModelClickListener != null) {
                        viewModelClickListenerValue = viewModelClickListener.getValue();
                    }
                }
            }

            // Example: an intro change sets 0x2. 0x2 & 0x1a is nonzero, but 0x2 & 0x19, 0x1c and
            // 0x18 are zero, so only the intro is re-read and only subtitleView is updated.
            if (((dirtyFlags & 0x19L) != 0)) {

                {
                    // updateRegistration then ties slot 0 to the current name field, so later
                    // changes to it arrive at onChangeName.
                    ConfigurableField<java.lang.String> viewModelName = null;
                    if (model != null) {
                        viewModelName = model.name;
                    }
                    //add listener if needed
                    updateRegistration(0, viewModelName);
                    if (viewModelName != null) {
                        viewModelNameValue = viewModelName.get();
                    }
                }
            }

            if (((dirtyFlags & 0x1aL) != 0)) {

                {
                    ConfigurableField<java.lang.String> viewModelIntro = null;
                    if (model != null) {
                        viewModelIntro = model.intro;
                    }
                    //add listener if needed
                    updateRegistration(1, viewModelIntro);
                    if (viewModelIntro != null) {
                        viewModelIntroValue = viewModelIntro.get();
                    }
                }
            }

            if (((dirtyFlags & 0x1cL) != 0)) {

                {
                    ConfigurableField<java.lang.String> viewModelImageUrl = null;
                    if (model != null) {
                        viewModelImageUrl = model.imageUrl;
                    }
                    //add listener if needed
                    updateRegistration(2, viewModelImageUrl);
                    if (viewModelImageUrl != null) {
                        viewModelImageUrlValue = viewModelImageUrl.get();
                    }
                }
            }
        }
        // Setters are guarded by the same masks as the reads, because a value that was not re-read
        // is still null and would blank its view. The default user icon is passed for both
        // trailing arguments.
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setImageUrl(this.avatar, viewModelImageUrlValue,
                    getDrawableFromResource(this.avatar, MemberResources.Drawable.core_icon_user_default),
                    getDrawableFromResource(this.avatar, MemberResources.Drawable.core_icon_user_default));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // A null value removes any earlier listener from the row.
            this.rootLayout.setOnClickListener(viewModelClickListenerValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, viewModelNameValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, viewModelIntroValue);
        }
    }
    // dirty flag
    private long mDirtyFlags = -1;
}
