/*
 * Binds one expert entry to a RecommendExpertViewModel held in the inherited expert field.
 * setExpert, or setVariable with the VIEW_MODEL id, stores the model and marks it dirty.
 * executeBindings then reads the model's values, registers listeners on its five
 * ConfigurableFields, and pushes text, visibility, the avatar image, a click listener and a child
 * view into the root and inherited views. Later changes to a registered field arrive through
 * onFieldChange and set that field's bit, so the next pass re-sets only the views fed by it. Bit
 * 0x20 marks a new model and 0x40 a full invalidate; both reach every view.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.RecommendExpertViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendItemBinding2 extends ExpertItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is supplied, so mapBindings fills the six slots without id lookups.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout mRoot;
    /**
     * Bits 0x1 to 0x10 belong to the five observed fields, 0x20 to the expert model and 0x40 to
     * invalidateAll. Starting with all bits set keeps the binding pending until the constructor's
     * invalidateAll replaces them with 0x40.
     */
    private long mDirtyFlags = -1L;

    public RecommendItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private RecommendItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 gives the base class five observed-field slots, matching the registration ids 0 to
        // 4 used in executeBindings.
        super(bindingComponent, root, 5
                , (CircleImageView) bindings[1]
                , (TextView) bindings[2]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.avatar.setTag(null);
        this.titleText.setTag(null);
        this.itemContainer.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x40 lies inside every mask tested in executeBindings, so
            // one full pass covers any bits it overwrites.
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
        // Only the VIEW_MODEL id is accepted, and the cast throws ClassCastException for another
        // type; any other id returns false, so the caller knows nothing was stored.
        if (BindingConstants.VIEW_MODEL == variableId) {
            setExpert((RecommendExpertViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExpert(@Nullable RecommendExpertViewModel Expert) {
        this.expert = Expert;
        synchronized (this) {
            // 0x20 lies in every mask, so the next pass re-reads each value of the new model and
            // moves the registrations to it. A null model unregisters them, clears the texts and
            // hides titleText.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ids passed to updateRegistration: 0 posterName, 1
        // hasRecommendations, 2 recommendCountText, 3 statusText, 4 posterAvatar. So slot 0 goes
        // to onChangeTitleText, which sets 0x1, and executeBindings maps 0x1 to subtitleText.
        switch (localFieldId) {
            case 0:
                return onChangeTitleText((ConfigurableField<String>) object, fieldId);
            case 1:
                return onChangeVisibility((ConfigurableField<Boolean>) object, fieldId);
            case 2:
                return onChangeSubtitle((ConfigurableField<String>) object, fieldId);
            case 3:
                return onChangeContent((ConfigurableField<Spanned>) object, fieldId);
            case 4:
                return onChangeAvatarUrl((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeTitleText(ConfigurableField<String> TitleText, int fieldId) {
        // Only a whole-field change (fieldId ALL) marks the bit and returns true to request a
        // rebind; any other property id returns false and the views keep their values.
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibility(ConfigurableField<Boolean> Visibility, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(ConfigurableField<String> Subtitle, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeContent(ConfigurableField<Spanned> Content, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAvatarUrl(ConfigurableField<String> AvatarUrl, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String titleText = null;
        Spanned content = null;
        int titleTextVisibility = 0;
        String avatarUrl = null;
        RecommendExpertViewModel Expert = this.expert;
        String subtitle = null;
        View winDataContainer = null;
        android.view.View.OnClickListener onPosterClick = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and cleared under the lock before any model value is read, so a
            // field that changes during this pass sets a fresh bit and triggers another pass
            // instead of being lost.
            mDirtyFlags = 0;
        }
        // 0x7f covers 0x1 through 0x40, and each inner mask is 0x60 plus one field bit, so a new
        // model or an invalidate reads every value while a field change reads only its own.
        // Example: posterName changes, mDirtyFlags becomes 0x1, and 0x1 & 0x61 is nonzero while
        // every other mask gives zero, so only subtitleText is re-set.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x60L) != 0) {
                {
                    // These come from LifecycleFields that are never registered, so they refresh
                    // only on a new model or invalidateAll.
                    LifecycleField<View> WinDataContainer = null;
                    LifecycleField<View.OnClickListener> OnPosterClick = null;
                    if (Expert != null) {
                        WinDataContainer = Expert.getWinDataContainer();
                        OnPosterClick = Expert.getOnPosterClick();
                    }
                    if (WinDataContainer != null) {
                        winDataContainer = WinDataContainer.getValue();
                    }
                    if (OnPosterClick != null) {
                        onPosterClick = OnPosterClick.getValue();
                    }
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                {
                    ConfigurableField<String> Subtitle = null;
                    if (Expert != null) {
                        Subtitle = Expert.getPosterName();
                    }
                    // Registering on every pass moves the listener from the previous field to the
                    // current one, or drops it when the model or field is null.
                    updateRegistration(0, Subtitle);
                    if (Subtitle != null) {
                        subtitle = Subtitle.get();
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                {
                    ConfigurableField<Boolean> Visibility = null;
                    if (Expert != null) {
                        Visibility = Expert.getHasRecommendations();
                    }
                    updateRegistration(1, Visibility);
                    // safeUnbox turns a null model, field or value into false, which makes
                    // titleText GONE.
                    boolean visibilityBoolean = ViewDataBinding.safeUnbox(Visibility != null ? Visibility.get() : null);
                    if ((dirtyFlags & 0x62L) != 0) {
                        if (visibilityBoolean) {
                            {
                                dirtyFlags |= 0x100L;
                            }
                        } else {
                            {
                                dirtyFlags |= 0x80L;
                            }
                        }
                    }
                    titleTextVisibility = visibilityBoolean ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                {
                    ConfigurableField<String> TitleText = null;
                    if (Expert != null) {
                        TitleText = Expert.getRecommendCountText();
                    }
                    updateRegistration(2, TitleText);
                    if (TitleText != null) {
                        titleText = TitleText.get();
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                {
                    ConfigurableField<Spanned> Content = null;
                    if (Expert != null) {
                        Content = Expert.getStatusText();
                    }
                    updateRegistration(3, Content);
                    if (Content != null) {
                        content = Content.get();
                    }
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                {
                    ConfigurableField<String> AvatarUrl = null;
                    if (Expert != null) {
                        AvatarUrl = Expert.getPosterAvatar();
                    }
                    updateRegistration(4, AvatarUrl);
                    if (AvatarUrl != null) {
                        avatarUrl = AvatarUrl.get();
                    }
                }
            }
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // The root view receives the click listener and the container receives the child view;
            // null values from a missing model are passed on unchanged.
            this.mRoot.setOnClickListener(onPosterClick);
            BindingAdapters.setChildView(this.itemContainer, winDataContainer);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Passes the recommend_ic_user_default drawable for both drawable arguments.
            BindingAdapters.setImageUrl(this.avatar, avatarUrl, getDrawableFromResource(avatar, R2.Drawable2.recommend_ic_user_default), getDrawableFromResource(avatar, R2.Drawable2.recommend_ic_user_default));
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleText);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Visibility and text of titleText use separate masks, so a change to
            // hasRecommendations does not reset the count text.
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, content);
        }
    }

}
