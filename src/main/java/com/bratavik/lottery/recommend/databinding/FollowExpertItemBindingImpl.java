/*
 * Keeps the follow-expert list item in step with its view model. setExpert or an observed field
 * change sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots and
 * clears those bits and rewrites only the views whose bits are set. Five observable fields of the
 * expert are registered by slot number during binding, so a change in one field touches only the
 * views that show it. Every read and write of mDirtyFlags happens while holding the binding's own
 * lock.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FollowExpertItemBindingImpl extends FollowExpertItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mRootView;
    @NonNull
    private final CircleImageView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final Button mboundView4;
    /**
     * Starts with every bit set; the constructor then narrows it to the full-rebind bit through
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FollowExpertItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private FollowExpertItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Five local fields match the five observable slots registered in executeBindings.
        super(bindingComponent, view, 5
        );
        this.mRootView = (LinearLayout) bindings[0];
        // Drops the layout tag that mapBindings used to find this view.
        this.mRootView.setTag(null);
        this.mboundView1 = (CircleImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so the next pass re-reads all fields
            // and sets every view.
            mDirtyFlags = 0x40L;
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
        if (BindingConstants.VIEW_MODEL == variableId) {
            // Only the view-model id is accepted. A value of another type fails the cast with
            // ClassCastException, and any other id returns false.
            setExpert((com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpert(@Nullable com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel expert) {
        this.mExpert = expert;
        synchronized (this) {
            // Bit 0x20 is also in every mask, so replacing the expert refreshes every view,
            // including the click listeners that are not observed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones given to updateRegistration: 0 the button background, 1 the
        // master level text, 2 the name text, 3 the follow button text and 4 the avatar URL.
        switch (localFieldId) {
            case 0:
                return onChangeExpertAvatar((com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 1:
                return onChangeExpertTitleText((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeExpertSubtitleText((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 3:
                return onChangeExpertFollowText((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 4:
                return onChangeExpertFollowState((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeExpertAvatar(com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable> expertAvatar, int fieldId) {
        // Only a whole-object change (BindingConstants.ALL) marks the slot dirty. Returning true
        // lets the base class request a rebind, and any other field id is ignored.
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x1 feeds mask 0x61, which re-reads the button background and sets it on
                // mboundView4.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpertTitleText(com.bratavik.android.ui.observable.ConfigurableField<String> expertTitleText, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x2 feeds mask 0x62: the master level text shown in mboundView3.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpertSubtitleText(com.bratavik.android.ui.observable.ConfigurableField<String> expertSubtitleText, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x4 feeds mask 0x64: the name text shown in mboundView2.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpertFollowText(com.bratavik.android.ui.observable.ConfigurableField<String> expertFollowText, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x8 feeds mask 0x68: the text on mboundView4.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpertFollowState(com.bratavik.android.ui.observable.ConfigurableField<String> expertFollowState, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x10 feeds mask 0x70: the avatar URL loaded into mboundView1.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change arriving while views are being set
            // adds a fresh bit and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener expertFollowClickListenerJavaLangObjectNull = null;
        java.lang.String expertAvatarUrlGetValue = null;
        java.lang.String expertMasterLevelTextGetValue = null;
        java.lang.String expertNameTextGetValue = null;
        java.lang.String expertFollowButtonTextGetValue = null;
        android.view.View.OnClickListener expertProfileClickListener_1JavaLangObjectNull = null;
        // Read once into a local so the whole pass uses the same expert even if setExpert runs
        // meanwhile.
        com.bratavik.lottery.recommend.viewmodel.FollowExpertViewModel expert = mExpert;
        android.graphics.drawable.Drawable expertFollowButtonBackgroundGetValue = null;

        // bits 0x1..0x10 mark the observed fields, 0x20 the expert, 0x40 a full rebind
        if ((dirtyFlags & 0x7fL) != 0) {
            // With a null expert every value stays null, and updateRegistration with null stops
            // observing whatever field was registered in that slot before.
            if ((dirtyFlags & 0x61L) != 0) {
                ConfigurableField<Drawable> expertFollowButtonBackground = expert != null ? expert.buttonBackground : null;
                updateRegistration(0, expertFollowButtonBackground);
                expertFollowButtonBackgroundGetValue = expertFollowButtonBackground != null ? expertFollowButtonBackground.get() : null;
            }
            if ((dirtyFlags & 0x60L) != 0) {
                // The click listeners are read but not registered, so a later change inside these
                // fields is not picked up until the expert is replaced or all bindings are
                // invalidated.
                LifecycleField<View.OnClickListener> expertFollowClickListener = expert != null ? expert.followClickListener : null;
                LifecycleField<View.OnClickListener> expertProfileClickListener = expert != null ? expert.profileClickListener : null;
                expertFollowClickListenerJavaLangObjectNull = expertFollowClickListener != null ? expertFollowClickListener.getValue() : null;
                expertProfileClickListener_1JavaLangObjectNull = expertProfileClickListener != null ? expertProfileClickListener.getValue() : null;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ConfigurableField<String> expertMasterLevelText = expert != null ? expert.masterLevelText : null;
                updateRegistration(1, expertMasterLevelText);
                expertMasterLevelTextGetValue = expertMasterLevelText != null ? expertMasterLevelText.get() : null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ConfigurableField<String> expertNameText = expert != null ? expert.nameText : null;
                updateRegistration(2, expertNameText);
                expertNameTextGetValue = expertNameText != null ? expertNameText.get() : null;
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ConfigurableField<String> expertFollowButtonText = expert != null ? expert.followButtonText : null;
                updateRegistration(3, expertFollowButtonText);
                expertFollowButtonTextGetValue = expertFollowButtonText != null ? expertFollowButtonText.get() : null;
            }
            // For example, a change only to the avatar URL leaves dirtyFlags at 0x10. Since 0x10 &
            // 0x61, 0x62, 0x64 and 0x68 are all 0, only this block and the image update below run.
            if ((dirtyFlags & 0x70L) != 0) {
                ConfigurableField<String> expertAvatarUrl = expert != null ? expert.avatarUrl : null;
                updateRegistration(4, expertAvatarUrl);
                expertAvatarUrlGetValue = expertAvatarUrl != null ? expertAvatarUrl.get() : null;
            }
        }
        // The root row gets the profile listener and the button gets the follow listener; a null
        // listener clears any earlier one.
        if ((dirtyFlags & 0x60L) != 0) {
            this.mRootView.setOnClickListener(expertProfileClickListener_1JavaLangObjectNull);
            this.mboundView4.setOnClickListener(expertFollowClickListenerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // The same default drawable is passed for both drawable arguments of setImageUrl.
            BindingAdapters.setImageUrl(this.mboundView1, expertAvatarUrlGetValue, getDrawableFromResource(this.mboundView1, R2.Drawable2.recommend_ic_user_default), getDrawableFromResource(this.mboundView1, R2.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, expertNameTextGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, expertMasterLevelTextGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The button's background and text have separate bits, so a new text leaves the
            // background alone.
            ViewBindingAdapter.setBackground(this.mboundView4, expertFollowButtonBackgroundGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, expertFollowButtonTextGetValue);
        }
    }
}
