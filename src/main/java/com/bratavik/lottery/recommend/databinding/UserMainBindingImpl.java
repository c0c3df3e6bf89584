/*
 * Keeps the user main page header in step with a user-home view model. setViewModel and six
 * observed string fields each set a bit in mDirtyFlags and request a rebind. executeBindings
 * snapshots and clears the bits, re-reads only the affected fields and updates the matching views.
 * Besides setting text and the avatar image, it shows or hides two pairs of views depending on
 * whether a field is empty, and it puts a badge container view from the model into actionLayout.
 * The follow click listener and the badge container are not observed, so they are read only when
 * the view model is replaced or everything is invalidated.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserMainBindingImpl extends RecommendUserMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views found only by id take slots 11 to 19 of the mapBindings array. Slots 1 to 10 are
        // the views located through binding tags, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.id.core_header_button_left, 11);
        sViewsWithIds.put(R2.id.core_header_button_right, 12);
        sViewsWithIds.put(R2.id.user_main_collapsing_toolbar_layout, 13);
        sViewsWithIds.put(R2.id.user_main_app_bar_layout, 14);
        sViewsWithIds.put(R2.id.user_main_info, 15);
        sViewsWithIds.put(R2.id.user_main_triangle, 16);
        sViewsWithIds.put(R2.id.user_main_data_container, 17);
        sViewsWithIds.put(R2.id.user_main_data, 18);
        sViewsWithIds.put(R2.id.user_main_container, 19);
    }

    @NonNull
    private final LinearLayout mRootView;
    private long mDirtyFlags = -1;

    public UserMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Twenty slots: the root, ten tagged views and nine views with ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }

    private UserMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Six local fields match the six observable slots registered in executeBindings.
        super(bindingComponent, view, 6
                , (View) bindings[11]
                , (ImageView) bindings[12]
                , (RelativeLayout) bindings[1]
                , (AppBarLayout) bindings[14]
                , (CircleImageView) bindings[2]
                , (TextView) bindings[9]
                , (View) bindings[10]
                , (Button) bindings[8]
                , (CoordinatorLayout) bindings[13]
                , (FrameLayout) bindings[19]
                , (FrameLayout) bindings[18]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[6]
                , (ConstraintLayout) bindings[15]
                , (View) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[7]
                , (ImageView) bindings[16]
        );
        // Each of the ten tag-located views drops the layout tag that mapBindings used to find it;
        // the id-only views are not touched.
        this.avatarView.setTag(null);
        this.bottomDivider.setTag(null);
        this.dividerView.setTag(null);
        this.followButton.setTag(null);
        this.followersText.setTag(null);
        this.followingText.setTag(null);
        this.mRootView = (LinearLayout) bindings[0];
        this.mRootView.setTag(null);
        this.nicknameText.setTag(null);
        this.signatureText.setTag(null);
        this.actionLayout.setTag(null);
        this.userInfoLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is in every mask below, so the first pass, and any pass after invalidateAll,
            // sets every view.
            mDirtyFlags = 0x80L;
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
        // Only the view-model id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BindingConstants.VIEW_MODEL == variableId) {
            setViewModel((com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.bratavik.lottery.recommend.viewmodel.UserHomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x40 is also in every mask, so a new view model refreshes all views, including the
            // unobserved listener and badge container.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones used by updateRegistration: 0 poster name, 1 poster level, 2
        // fans count text, 3 follow button text, 4 bio text and 5 poster avatar.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelSubtitle((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelAvatarName((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 3:
                return onChangeViewModelDesc((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 4:
                return onChangeViewModelMessage((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
            case 5:
                return onChangeViewModelStatus((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelTitle, int fieldId) {
        // Only a whole-object change (BindingConstants.ALL) marks the slot dirty. It then returns
        // true so the base class requests a rebind.
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x1 feeds mask 0xc1: the nickname text.
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelSubtitle, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x2 feeds mask 0xc2: the following text and the bottom divider visibility.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAvatarName(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelAvatarName, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x4 feeds mask 0xc4: the followers text.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDesc(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelDesc, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x8 feeds mask 0xc8: the follow button text.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessage(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelMessage, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x10 feeds mask 0xd0: the signature text plus the signature and divider
                // visibility.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatus(com.bratavik.android.ui.observable.ConfigurableField<String> viewModelStatus, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized (this) {
                // Bit 0x20 feeds mask 0xe0: the avatar image.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change made while views are being updated
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the view model once keeps the whole pass consistent even if setViewModel runs
        // meanwhile.
        UserHomeViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelFollowClickListener;
        String viewModelSubtitleGetValue;
        int viewModelSubtitleVisibility;
        String viewModelDescGetValue;
        String viewModelMessageGetValue;
        String viewModelAvatarUrlGetValue;
        String viewModelTitleGetValue;
        String viewModelAvatarNameGetValue;
        View viewModelBadgeContainer;
        int viewModelMessageVisibility;

        // bits 0x1..0x20 mark the observed fields, 0x40 the view model, 0x80 a full rebind
        if ((dirtyFlags & 0xffL) != 0) {
            // A null view model leaves every value null, and updateRegistration with null stops
            // observing the field registered before in that slot.
            if ((dirtyFlags & 0xc1L) != 0) {
                ConfigurableField<String> viewModelTitle = viewModel != null ? viewModel.getPosterName() : null;
                updateRegistration(0, viewModelTitle);
                viewModelTitleGetValue = viewModelTitle != null ? viewModelTitle.get() : null;
            } else {
                viewModelTitleGetValue = null;
            }
            if ((dirtyFlags & 0xc0L) != 0) {
                // Neither LifecycleField is registered, so changes inside them reach the views
                // only after the view model is replaced or all bindings are invalidated.
                LifecycleField<View.OnClickListener> viewModelFollowClickListenerField = viewModel != null ? viewModel.getFollowClickListener() : null;
                LifecycleField<View> viewModelBadgeContainerField = viewModel != null ? viewModel.getBadgeContainer() : null;
                viewModelFollowClickListener = viewModelFollowClickListenerField != null ? viewModelFollowClickListenerField.getValue() : null;
                viewModelBadgeContainer = viewModelBadgeContainerField != null ? viewModelBadgeContainerField.getValue() : null;
            } else {
                viewModelFollowClickListener = null;
                viewModelBadgeContainer = null;
            }
            long subtitleFlags = dirtyFlags & 0xc2L;
            // The bio visibility starts as GONE and becomes VISIBLE below only when the bio text
            // is not empty.
            viewModelMessageVisibility = View.GONE;
            if (subtitleFlags != 0) {
                ConfigurableField<String> viewModelSubtitle = viewModel != null ? viewModel.getPosterLevel() : null;
                updateRegistration(1, viewModelSubtitle);
                viewModelSubtitleGetValue = viewModelSubtitle != null ? viewModelSubtitle.get() : null;
                // TextUtils.isEmpty treats null and empty alike. For example, a null level hides
                // bottomDivider while followingText is set to null, and a level such as "Lv3"
                // shows it.
                boolean viewModelSubtitleGetValueIsEmpty = TextUtils.isEmpty(viewModelSubtitleGetValue);
                if (subtitleFlags != 0) {
                    if (viewModelSubtitleGetValueIsEmpty) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                viewModelSubtitleVisibility = viewModelSubtitleGetValueIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                viewModelSubtitleVisibility = View.VISIBLE;
                viewModelSubtitleGetValue = null;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                ConfigurableField<String> viewModelAvatarName = viewModel != null ? viewModel.getFansCountText() : null;
                updateRegistration(2, viewModelAvatarName);
                viewModelAvatarNameGetValue = viewModelAvatarName != null ? viewModelAvatarName.get() : null;
            } else {
                viewModelAvatarNameGetValue = null;
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                ConfigurableField<String> viewModelDesc = viewModel != null ? viewModel.getFollowButtonText() : null;
                updateRegistration(3, viewModelDesc);
                viewModelDescGetValue = viewModelDesc != null ? viewModelDesc.get() : null;
            } else {
                viewModelDescGetValue = null;
            }
            long messageFlags = dirtyFlags & 0xd0L;
            if (messageFlags != 0) {
                ConfigurableField<String> viewModelMessage = viewModel != null ? viewModel.getBioText() : null;
                updateRegistration(4, viewModelMessage);
                viewModelMessageGetValue = viewModelMessage != null ? viewModelMessage.get() : null;
                // Example: a null or empty bio keeps the visibility at GONE, which hides both
                // signatureText and dividerView; any other text shows both.
                boolean viewModelMessageGetValueIsEmpty = TextUtils.isEmpty(viewModelMessageGetValue);
                if (messageFlags != 0) {
                    if (viewModelMessageGetValueIsEmpty) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if (!viewModelMessageGetValueIsEmpty) {
                    viewModelMessageVisibility = View.VISIBLE;
                }
            } else {
                viewModelMessageGetValue = null;
                viewModelMessageVisibility = View.VISIBLE;
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                ConfigurableField<String> viewModelAvatarUrl = viewModel != null ? viewModel.getPosterAvatar() : null;
                updateRegistration(5, viewModelAvatarUrl);
                viewModelAvatarUrlGetValue = viewModelAvatarUrl != null ? viewModelAvatarUrl.get() : null;
            } else {
                viewModelAvatarUrlGetValue = null;
            }
        } else {
            // Java requires every local to be assigned. With no bit in 0xff set, none of the
            // blocks below run, so these values reach no view.
            viewModelAvatarUrlGetValue = null;
            viewModelMessageVisibility = View.VISIBLE;
            viewModelFollowClickListener = null;
            viewModelBadgeContainer = null;
            viewModelDescGetValue = null;
            viewModelMessageGetValue = null;
            viewModelTitleGetValue = null;
            viewModelSubtitleVisibility = View.VISIBLE;
            viewModelSubtitleGetValue = null;
            viewModelAvatarNameGetValue = null;
        }
        // For example, after only the poster avatar changes, dirtyFlags is 0x20. 0x20 & 0xe0 is
        // non-zero, so the image is reloaded, while 0xd0, 0xc0, 0xc8, 0xc1, 0xc2 and 0xc4 all miss
        // and no other view is touched.
        if ((dirtyFlags & 0xe0L) != 0) {
            // The same default drawable is passed for both drawable arguments.
            BindingAdapters.setImageUrl(this.avatarView, viewModelAvatarUrlGetValue,
                    getDrawableFromResource(this.avatarView, R2.Drawable2.recommend_ic_user_default),
                    getDrawableFromResource(this.avatarView, R2.Drawable2.recommend_ic_user_default));
        }
        // The text is set even when it will be hidden, and dividerView shares the signature's
        // visibility.
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.signatureText, viewModelMessageGetValue);
            this.signatureText.setVisibility(viewModelMessageVisibility);
            this.dividerView.setVisibility(viewModelMessageVisibility);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // followButton takes its click listener from getFollowClickListener and its text from the
            // desc field (bit 0x8).
            this.followButton.setOnClickListener(viewModelFollowClickListener);
            // Puts the badge container view into actionLayout. It is null when the view
            // model is null.
            BindingAdapters.setChildView(this.actionLayout, viewModelBadgeContainer);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // The button text has its own bit, so it can change without resetting the listener
            // above.
            TextViewBindingAdapter.setText(this.followButton, viewModelDescGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // nicknameText shows the poster name from slot 0.
            TextViewBindingAdapter.setText(this.nicknameText, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // bottomDivider follows whether the poster level is empty, and followingText shows
            // that level.
            this.bottomDivider.setVisibility(viewModelSubtitleVisibility);
            TextViewBindingAdapter.setText(this.followingText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // followersText shows the value of the fansCountText field (bit 0x4).
            TextViewBindingAdapter.setText(this.followersText, viewModelAvatarNameGetValue);
        }
    }
}
