/*
 * Fills one ranking row from a RecommendRankingViewModel: texts, two visibilities, an icon, an
 * avatar image and two click listeners are read from the model and pushed onto eight views. All
 * pending work is tracked in mDirtyFlags. setItem, invalidateAll and the onChange handlers only
 * set bits and request a rebind. executeBindings later reads and clears the bits under the lock
 * and refreshes just the views whose mask overlaps them. Nine observable fields of the model are
 * watched through slots 0 to 8 and re-registered whenever their bit is processed, so the fields of
 * a replaced model stop reporting here.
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BR;
import com.bratavik.lottery.recommend.R;
import com.bratavik.lottery.recommend.viewmodel.RecommendRankingViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendRankingListItemBindingImpl extends RecommendRankingListItemBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id table is needed; mapBindings finds all eight views through their binding tags alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // Bits 1..256: observed fields 0..8, 512: the item variable, 1024: rebind everything.
    private long mDirtyFlags = -1;
    /**
     * The private views are written only in executeBindings, which decides which model value
     * reaches which view, e.g. nicknameView shows getRecommendCountText and winRateView shows
     * getTitleText.
     */
    @NonNull
    private final CircleImageView avatarView;
    @NonNull
    private final TextView badgeView;
    @NonNull
    private final ImageButton followButton;
    @NonNull
    private final TextView nicknameView;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView summaryView;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView winRateView;

    public RecommendRankingListItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings collects eight views into an array indexed by the number in each view's
        // binding tag, with the root at index 0.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private RecommendRankingListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // 9 reserves listener slots 0 to 8 for the observable fields registered in
        // executeBindings.
        super(dataBindingComponent, view, 9);
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once the view is held in a field.
        this.rootLayout.setTag(null);
        this.nicknameView = (TextView) bindings[1];
        this.nicknameView.setTag(null);
        this.avatarView = (CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.titleView = (TextView) bindings[3];
        this.titleView.setTag(null);
        this.summaryView = (TextView) bindings[4];
        this.summaryView.setTag(null);
        this.badgeView = (TextView) bindings[5];
        this.badgeView.setTag(null);
        this.winRateView = (TextView) bindings[6];
        this.winRateView.setTag(null);
        this.followButton = (ImageButton) bindings[7];
        this.followButton.setTag(null);
        // setRootTag stores this binding on the root so it can be looked up from that view later.
        setRootTag(view);
        // Sets bit 1024 so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 1024 alone is enough because every mask tested in
            // executeBindings includes it.
            this.mDirtyFlags = 1024;
        }
        // requestRebind schedules executeBindings; several calls before that pass runs still lead
        // to a single pass.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and zeroed under the lock, so a change arriving while views are
            // being written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The model is read once. If it is null, each slot is registered with null, texts become
        // null and the icon 0, and both titleView and followButton get visibility 8.
        RecommendRankingViewModel recommendRankingViewModel = this.item;
        String idText;
        View.OnClickListener followClickListener;
        Spanned titleText;
        String posterName;
        String nickname;
        int titleVisibility;
        int followIcon;
        int followButtonVisibility;
        Spanned badgeText;
        String posterAvatar;
        View.OnClickListener profileClickListener;
        // 2047 covers bits 0 to 10; when none is set every value takes its default, and no view is
        // written below because each write has a narrower mask.
        if ((dirtyFlags & 2047) != 0) {
            // 1537 = 1024 + 512 + 1: recompute when everything, the model or slot 0 has changed.
            if ((dirtyFlags & 1537) != 0) {
                ConfigurableField<Spanned> badgeTextField;
                if (recommendRankingViewModel != null) {
                    badgeTextField = recommendRankingViewModel.getHotWordText();
                } else {
                    badgeTextField = null;
                }
                // updateRegistration ties slot 0 to this field and drops any listener on a
                // previous field in that slot; null simply empties the slot. A later change then
                // reaches onFieldChange with localFieldId 0.
                updateRegistration(0, badgeTextField);
                if (badgeTextField != null) {
                    badgeText = badgeTextField.get();
                } else {
                    badgeText = null;
                }
            } else {
                badgeText = null;
            }
            // 1538 adds bit 2 for slot 1, the getIdText field that ends up on titleView.
            if ((dirtyFlags & 1538) != 0) {
                ConfigurableField<String> idTextField;
                if (recommendRankingViewModel != null) {
                    idTextField = recommendRankingViewModel.getIdText();
                } else {
                    idTextField = null;
                }
                updateRegistration(1, idTextField);
                if (idTextField != null) {
                    idText = idTextField.get();
                } else {
                    idText = null;
                }
            } else {
                idText = null;
            }
            if ((dirtyFlags & 1540) != 0) {
                ConfigurableField<Integer> followIconField;
                if (recommendRankingViewModel != null) {
                    followIconField = recommendRankingViewModel.getFollowIcon();
                } else {
                    followIconField = null;
                }
                updateRegistration(2, followIconField);
                // safeUnbox turns a missing Integer into 0, so followButton is then given resource
                // 0.
                followIcon = safeUnbox(followIconField != null ? followIconField.get() : null);
            } else {
                followIcon = 0;
            }
            // 1536 has no field bit: the listener fields are LifecycleField values read without
            // registration, so a listener replaced inside the same model is picked up only after
            // setItem or invalidateAll.
            if ((dirtyFlags & 1536) != 0) {
                LifecycleField<View.OnClickListener> followClickListenerField;
                LifecycleField<View.OnClickListener> profileClickListenerField;
                if (recommendRankingViewModel != null) {
                    followClickListenerField = recommendRankingViewModel.getFollowClickListener();
                    profileClickListenerField = recommendRankingViewModel.getProfileClickListener();
                } else {
                    followClickListenerField = null;
                    profileClickListenerField = null;
                }
                followClickListener = followClickListenerField != null ? followClickListenerField.getValue() : null;
                if (profileClickListenerField != null) {
                    profileClickListener = profileClickListenerField.getValue();
                } else {
                    profileClickListener = null;
                }
            } else {
                followClickListener = null;
                profileClickListener = null;
            }
            if ((dirtyFlags & 1544) != 0) {
                ConfigurableField<Spanned> titleTextField;
                if (recommendRankingViewModel != null) {
                    titleTextField = recommendRankingViewModel.getTitleText();
                } else {
                    titleTextField = null;
                }
                updateRegistration(3, titleTextField);
                if (titleTextField != null) {
                    titleText = titleTextField.get();
                } else {
                    titleText = null;
                }
            } else {
                titleText = null;
            }
            if ((dirtyFlags & 1552) != 0) {
                ConfigurableField<String> posterNameField;
                if (recommendRankingViewModel != null) {
                    posterNameField = recommendRankingViewModel.getPosterName();
                } else {
                    posterNameField = null;
                }
                updateRegistration(4, posterNameField);
                if (posterNameField != null) {
                    posterName = posterNameField.get();
                } else {
                    posterName = null;
                }
            } else {
                posterName = null;
            }
            // The value of getRecommendCountText is shown in nicknameView.
            if ((dirtyFlags & 1568) != 0) {
                ConfigurableField<String> nicknameField;
                if (recommendRankingViewModel != null) {
                    nicknameField = recommendRankingViewModel.getRecommendCountText();
                } else {
                    nicknameField = null;
                }
                updateRegistration(5, nicknameField);
                if (nicknameField != null) {
                    nickname = nicknameField.get();
                } else {
                    nickname = null;
                }
            } else {
                nickname = null;
            }
            // 1600 = 1024 + 512 + 64, for slot 6.
            long titleVisibilityFlags = dirtyFlags & 1600;
            if (titleVisibilityFlags != 0) {
                ConfigurableField<Boolean> hasRecommendationsField;
                if (recommendRankingViewModel != null) {
                    hasRecommendationsField = recommendRankingViewModel.getHasRecommendations();
                } else {
                    hasRecommendationsField = null;
                }
                updateRegistration(6, hasRecommendationsField);
                boolean hasRecommendations = safeUnbox(hasRecommendationsField != null ? hasRecommendationsField.get() : null);
                if (titleVisibilityFlags != 0) {
                    if (hasRecommendations) {
                        dirtyFlags |= 4096;
                    } else {
                        dirtyFlags |= 2048;
                    }
                }
                // 8 and 0 are View.GONE and View.VISIBLE. A null Boolean unboxes to false, so a
                // missing field hides titleView, while true gives 0 and shows it.
                if (!hasRecommendations) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                titleVisibility = 0;
            }
            // 1664 adds bit 128 for slot 7, which drives followButton visibility in the same way.
            long followVisibilityFlags = dirtyFlags & 1664;
            if (followVisibilityFlags != 0) {
                ConfigurableField<Boolean> canFollowField;
                if (recommendRankingViewModel != null) {
                    canFollowField = recommendRankingViewModel.getCanFollow();
                } else {
                    canFollowField = null;
                }
                updateRegistration(7, canFollowField);
                boolean canFollow = safeUnbox(canFollowField != null ? canFollowField.get() : null);
                if (followVisibilityFlags != 0) {
                    if (canFollow) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
                if (!canFollow) {
                    followButtonVisibility = 8;
                } else {
                    followButtonVisibility = 0;
                }
            } else {
                followButtonVisibility = 0;
            }
            // 1792 = 1024 + 512 + 256, for slot 8.
            if ((dirtyFlags & 1792) != 0) {
                ConfigurableField<String> posterAvatarField;
                if (recommendRankingViewModel != null) {
                    posterAvatarField = recommendRankingViewModel.getPosterAvatar();
                } else {
                    posterAvatarField = null;
                }
                updateRegistration(8, posterAvatarField);
                if (posterAvatarField != null) {
                    posterAvatar = posterAvatarField.get();
                } else {
                    posterAvatar = null;
                }
            } else {
                posterAvatar = null;
            }
        } else {
            profileClickListener = null;
            posterAvatar = null;
            idText = null;
            badgeText = null;
            followClickListener = null;
            posterName = null;
            nickname = null;
            titleVisibility = 0;
            followIcon = 0;
            titleText = null;
            followButtonVisibility = 0;
        }
        // From here on only views whose mask matched are written. For example, an onChange for
        // slot 5 (bit 32) rewrites nicknameView alone, since 32 & 1568 is nonzero while 32 & 1536
        // is zero.
        if ((dirtyFlags & 1536) != 0) {
            // A click anywhere on the row goes to the profile listener; passing null removes the
            // previous listener.
            this.rootLayout.setOnClickListener(profileClickListener);
            this.followButton.setOnClickListener(followClickListener);
        }
        if ((dirtyFlags & 1568) != 0) {
            TextViewBindingAdapter.setText(this.nicknameView, nickname);
        }
        if ((dirtyFlags & 1792) != 0) {
            // The call is made even when posterAvatar is null, with the default user drawable
            // supplied for both trailing arguments.
            BindingAdapters.setImageUrl(this.avatarView, posterAvatar, getDrawableFromResource(this.avatarView, R.drawable.recommend_ic_user_default), getDrawableFromResource(this.avatarView, R.drawable.recommend_ic_user_default));
        }
        if ((dirtyFlags & 1538) != 0) {
            TextViewBindingAdapter.setText(this.titleView, idText);
        }
        if ((dirtyFlags & 1600) != 0) {
            this.titleView.setVisibility(titleVisibility);
        }
        if ((dirtyFlags & 1552) != 0) {
            TextViewBindingAdapter.setText(this.summaryView, posterName);
        }
        if ((dirtyFlags & 1537) != 0) {
            TextViewBindingAdapter.setText(this.badgeView, badgeText);
        }
        if ((dirtyFlags & 1544) != 0) {
            TextViewBindingAdapter.setText(this.winRateView, titleText);
        }
        if ((dirtyFlags & 1540) != 0) {
            BindingAdapters.setSrcResource(this.followButton, followIcon);
        }
        if ((dirtyFlags & 1664) != 0) {
            this.followButton.setVisibility(followButtonVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, e.g. right after setItem or an onChange handler and before
        // the scheduled pass clears the bits.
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
        // Any id other than BR.item returns false. variable must be a RecommendRankingViewModel or
        // null, or the cast throws.
        if (BR.item != variableId) {
            return false;
        }
        // setItem does the dirty marking and the rebind request.
        setItem((RecommendRankingViewModel) variable);
        return true;
    }

    @Override
    public void setItem(@Nullable RecommendRankingViewModel recommendRankingViewModel) {
        // The model is stored before the flag is set, so the pass triggered below reads the new
        // model.
        this.item = recommendRankingViewModel;
        synchronized (this) {
            // Bit 512 makes every model-dependent block in executeBindings run, which re-registers
            // all nine slots against the new model's fields.
            this.mDirtyFlags |= 512;
        }
        // notifyPropertyChanged tells property listeners on this binding that BR.item changed;
        // requestRebind then schedules the pass.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Case localFieldId is the slot given to updateRegistration, and each handler ORs in bit
        // 1 << localFieldId.
        switch (localFieldId) {
            // Slot numbers follow the updateRegistration calls: 0 getHotWordText, 1 getIdText, 2
            // getFollowIcon, 3 getTitleText, 4 getPosterName, 5 getRecommendCountText, 6
            // getHasRecommendations, 7 getCanFollow, 8 getPosterAvatar; each handler is chosen by
            // slot number only.
            case 0:
                return onChangeTitle((ConfigurableField) object, fieldId);
            case 1:
                return onChangeNickname((ConfigurableField) object, fieldId);
            case 2:
                return onChangeFollowCount((ConfigurableField) object, fieldId);
            case 3:
                return onChangeSummary((ConfigurableField) object, fieldId);
            case 4:
                return onChangeBadge((ConfigurableField) object, fieldId);
            case 5:
                return onChangeWinRate((ConfigurableField) object, fieldId);
            case 6:
                return onChangeFollowing((ConfigurableField) object, fieldId);
            case 7:
                return onChangeVerified((ConfigurableField) object, fieldId);
            case 8:
                return onChangeAvatarUrl((ConfigurableField) object, fieldId);
            // Unknown slots mark nothing and report false.
            default:
                return false;
        }
    }

    private boolean onChangeTitle(ConfigurableField<Spanned> configurableField, int fieldId) {
        // Only a whole-object change (BR._all) counts; any other fieldId is ignored. Returning
        // true tells the caller to request a rebind, and false tells it nothing was marked.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 1 feeds mask 1537, so the next pass re-reads getHotWordText and rewrites
            // badgeView.
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeNickname(ConfigurableField<String> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 2 feeds mask 1538, which refreshes the titleView text from getIdText.
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeFollowCount(ConfigurableField<Integer> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 4 feeds mask 1540, which resets the followButton image.
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeSummary(ConfigurableField<Spanned> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 8 feeds mask 1544, which rewrites the winRateView text.
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeBadge(ConfigurableField<String> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 16 feeds mask 1552, which rewrites the summaryView text.
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeWinRate(ConfigurableField<String> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 32 feeds mask 1568, which rewrites the nicknameView text.
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeFollowing(ConfigurableField<Boolean> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 64 feeds mask 1600, which recomputes titleView visibility.
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeVerified(ConfigurableField<Boolean> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 128 feeds mask 1664, which recomputes followButton visibility.
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    private boolean onChangeAvatarUrl(ConfigurableField<String> configurableField, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            // Bit 256 feeds mask 1792, which passes the avatar value to setImageUrl again.
            this.mDirtyFlags |= 256;
        }
        return true;
    }
}
