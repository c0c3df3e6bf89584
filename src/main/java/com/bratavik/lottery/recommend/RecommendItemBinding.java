/*
 * Binds one recommendation row to a RecommendRankingViewModel2 by copying nine observable fields
 * and two click listeners of the view model into eight views of the row layout. Changes are kept
 * as bits in mDirtyFlags. setViewModel, invalidateAll and the onChange handlers only set bits and
 * request a rebind. executeBindings later snapshots and clears the bits, then re-reads only the
 * fields whose bits are set. It re-registers those fields under local ids 0-8, so later changes
 * come back through onFieldChange, and writes the values to the matching views. Every flag update
 * holds the instance lock, so a change that arrives during a pass is kept for the next pass.
 */
package com.bratavik.lottery.recommend;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
import com.bratavik.lottery.recommend.viewmodel.RecommendRankingViewModel2;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The viewModel field is inherited from AppRankingItemBinding; this class writes it in
 * setViewModel and reads it once per pass in executeBindings.
 */
public class RecommendItemBinding extends AppRankingItemBinding {
    /**
     * With no included layouts and no id map, mapBindings finds only the tagged views, which gives
     * the eight entries the constructor reads.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final CircleImageView avatarView;
    @NonNull
    private final TextView nicknameView;
    @NonNull
    private final TextView subtitleView;
    @NonNull
    private final TextView contentView;
    @NonNull
    private final TextView timeView;
    @NonNull
    private final ImageButton followButton;
    // bits 0-8: observable fields of the view model, bit 9: the view model,
    // bit 10: invalidate all, bits 11-14: branches of the visibility expressions
    private long mDirtyFlags = -1L;

    public RecommendItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for 8 entries, indexes 0-7. They are cast below in the order
        // rootLayout, titleView, avatarView, nicknameView, subtitleView, contentView, timeView,
        // followButton, and a view of another type at any index makes its cast throw
        // ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private RecommendItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of local observable field ids, matching cases 0-8 in onFieldChange and
        // the ids passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 9);
        this.rootLayout = (LinearLayout) bindings[0];
        // The tags are only needed by mapBindings to find the views, so each one is cleared once
        // its view is held in a field.
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.avatarView = (CircleImageView) bindings[2];
        this.avatarView.setTag(null);
        this.nicknameView = (TextView) bindings[3];
        this.nicknameView.setTag(null);
        this.subtitleView = (TextView) bindings[4];
        this.subtitleView.setTag(null);
        this.contentView = (TextView) bindings[5];
        this.contentView.setTag(null);
        this.timeView = (TextView) bindings[6];
        this.timeView.setTag(null);
        this.followButton = (ImageButton) bindings[7];
        this.followButton.setTag(null);
        setRootTag(root);
        // Starting with the invalidate-all bit makes the first executeBindings pass read and write
        // everything, even before a view model is set, so every view begins from the null and
        // false defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because bit 10 alone is enough: every mask
                // tested in executeBindings includes 0x400, so all sections run.
                mDirtyFlags = 1024L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1 held before the constructor runs
            // invalidateAll, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. For any other id the object is ignored, and false tells
        // the caller that the variable was not set here.
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((RecommendRankingViewModel2) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable RecommendRankingViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 9 is part of every mask in executeBindings, so a new view model, or the same one
            // passed again, re-reads and rewrites every field and both listeners.
            mDirtyFlags |= 0x200L;
        }
        // notifyPropertyChanged informs observers of this binding's viewModel property, and
        // requestRebind schedules the executeBindings pass that applies the new bits.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id N maps to dirty bit 1<<N, so ids 0-8 give bits 0x1 to 0x100. An unknown id
        // returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((ConfigurableField<Spanned>) object, fieldId);
            case 1 :
                return onChangeName((ConfigurableField<String>) object, fieldId);
            case 2 :
                return onChangeFollowCount((ConfigurableField<Integer>) object, fieldId);
            case 3 :
                return onChangeSubtitle((ConfigurableField<Spanned>) object, fieldId);
            case 4 :
                return onChangePosterNick((ConfigurableField<String>) object, fieldId);
            case 5 :
                return onChangeTitle((ConfigurableField<String>) object, fieldId);
            case 6 :
                return onChangeOnline((ConfigurableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeFollowed((ConfigurableField<Boolean>) object, fieldId);
            case 8 :
                return onChangeAvatarUrl((ConfigurableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the nine handlers follows this pattern with its own bit. Only a BR.all notification,
     * meaning the whole value changed, marks the field dirty. Any other property id returns false,
     * which is what keeps the base class from scheduling a rebind.
     */
    private boolean onChangeContent(ConfigurableField<Spanned> content, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ConfigurableField<String> name, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowCount(ConfigurableField<Integer> followCount, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(ConfigurableField<Spanned> subtitle, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePosterNick(ConfigurableField<String> posterNick, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(ConfigurableField<String> title, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOnline(ConfigurableField<Boolean> online, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFollowed(ConfigurableField<Boolean> followed, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAvatarUrl(ConfigurableField<String> avatarUrl, int fieldId) {
        if (fieldId == BR.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A change that lands during the rest
        // of this pass sets fresh bits and triggers another pass instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local variable, so every section of this pass uses
        // the same object even if setViewModel runs meanwhile.
        RecommendRankingViewModel2 viewModel = this.viewModel;
        java.lang.String viewModelNameGetValue = null;
        android.view.View.OnClickListener viewModelPosterAttentionClick = null;
        java.lang.Boolean viewModelOnlineGetValue = null;
        boolean viewModelOnlineUnboxed = false;
        java.lang.String viewModelTitleGetValue = null;
        java.lang.Boolean viewModelFollowedGetValue = null;
        boolean viewModelFollowedUnboxed = false;
        int viewModelFollowCountUnboxed = 0;
        android.text.Spanned viewModelSubtitleGetValue = null;
        android.view.View.OnClickListener viewModelAttentionClick = null;
        ConfigurableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelAvatarUrlGetValue = null;
        java.lang.Integer viewModelFollowCountGetValue = null;
        ConfigurableField<java.lang.Integer> viewModelFollowCount = null;
        android.text.Spanned viewModelContentGetValue = null;
        ConfigurableField<android.text.Spanned> viewModelSubtitle = null;
        ConfigurableField<android.text.Spanned> viewModelContent = null;
        LifecycleField<android.view.View.OnClickListener> viewModelAttention = null;
        int viewModelOnlineVisibility = 0;
        ConfigurableField<java.lang.String> viewModelTitle = null;
        ConfigurableField<java.lang.Boolean> viewModelOnline = null;
        ConfigurableField<java.lang.String> viewModelAvatarUrl = null;
        LifecycleField<android.view.View.OnClickListener> viewModelPosterAttention = null;
        ConfigurableField<java.lang.Boolean> viewModelFollowed = null;
        ConfigurableField<java.lang.String> viewModelPosterNick = null;
        int viewModelFollowedVisibility = 0;
        java.lang.String viewModelPosterNickGetValue = null;

        // 0x7ff covers bits 0-10. Every write further down also needs one of these bits, so with
        // none set the pass changes nothing.
        if ((dirtyFlags & 0x7ffL) != 0) {
            // 0x601 combines the statusText bit 0 with the view-model bit 9 and the invalidate-all
            // bit 10. Each later mask is built the same way from its own field bit. For example,
            // flags 0x100 pass only the 0x700 posterAvatar section.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusText
                        viewModelContent = viewModel.statusText;
                    }
                // With no view model this registers null for id 0, which drops any earlier
                // registration, so a previous view model's field no longer triggers rebinds.
                updateRegistration(0, viewModelContent);
                if (viewModelContent != null) {
                    // read viewModel.statusText.value
                    viewModelContentGetValue = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recommendCountText
                        viewModelName = viewModel.recommendCountText;
                    }
                updateRegistration(1, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.recommendCountText.value
                    viewModelNameGetValue = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.followIconRes
                        viewModelFollowCount = viewModel.followIconRes;
                    }
                updateRegistration(2, viewModelFollowCount);
                if (viewModelFollowCount != null) {
                    // read viewModel.followIconRes.value
                    viewModelFollowCountGetValue = viewModelFollowCount.get();
                }

                    // read ViewDataBinding.safeUnbox(viewModel.followIconRes.value)
                    viewModelFollowCountUnboxed = ViewDataBinding.safeUnbox(viewModelFollowCountGetValue);
            }
            // The two listener holders are never registered as observables. A new listener stored
            // in onActionClick or onPosterClick is therefore picked up only when the view model is
            // set again or everything is invalidated.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onActionClick
                        viewModelAttention = viewModel.onActionClick;
                        // read viewModel.onPosterClick
                        viewModelPosterAttention = viewModel.onPosterClick;
                    }

                    if (viewModelAttention != null) {
                        // read the listener of viewModel.onActionClick
                        viewModelAttentionClick = viewModelAttention.getValue();
                    }

                    if (viewModelPosterAttention != null) {
                        // read the listener of viewModel.onPosterClick
                        viewModelPosterAttentionClick = viewModelPosterAttention.getValue();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.wordText
                        viewModelSubtitle = viewModel.wordText;
                    }
                updateRegistration(3, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.wordText.value
                    viewModelSubtitleGetValue = viewModelSubtitle.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.posterName
                        viewModelPosterNick = viewModel.posterName;
                    }
                updateRegistration(4, viewModelPosterNick);
                if (viewModelPosterNick != null) {
                    // read viewModel.posterName.value
                    viewModelPosterNickGetValue = viewModelPosterNick.get();
                }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.idText
                        viewModelTitle = viewModel.idText;
                    }
                updateRegistration(5, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.idText.value
                    viewModelTitleGetValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasRecommendations
                        viewModelOnline = viewModel.hasRecommendations;
                    }
                updateRegistration(6, viewModelOnline);
                if (viewModelOnline != null) {
                    // read viewModel.hasRecommendations.value
                    viewModelOnlineGetValue = viewModelOnline.get();
                }

                    // read ViewDataBinding.safeUnbox(viewModel.hasRecommendations.value)
                    viewModelOnlineUnboxed = ViewDataBinding.safeUnbox(viewModelOnlineGetValue);
                // A null hasRecommendations value unboxes to false, so with no view model the
                // nickname view ends up GONE and takes no space.
                if((dirtyFlags & 0x640L) != 0) {
                    if(viewModelOnlineUnboxed) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModel.hasRecommendations ? View.VISIBLE : View.GONE
                    viewModelOnlineVisibility = ((viewModelOnlineUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isNotSelfPoster
                        viewModelFollowed = viewModel.isNotSelfPoster;
                    }
                updateRegistration(7, viewModelFollowed);
                if (viewModelFollowed != null) {
                    // read viewModel.isNotSelfPoster.value
                    viewModelFollowedGetValue = viewModelFollowed.get();
                }

                    // read ViewDataBinding.safeUnbox(viewModel.isNotSelfPoster.value)
                    viewModelFollowedUnboxed = ViewDataBinding.safeUnbox(viewModelFollowedGetValue);
                // In the same way, a missing view model or a null isNotSelfPoster value hides the
                // follow button as GONE.
                if((dirtyFlags & 0x680L) != 0) {
                    if(viewModelFollowedUnboxed) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.isNotSelfPoster ? View.VISIBLE : View.GONE
                    viewModelFollowedVisibility = ((viewModelFollowedUnboxed) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.posterAvatar
                        viewModelAvatarUrl = viewModel.posterAvatar;
                    }
                updateRegistration(8, viewModelAvatarUrl);
                if (viewModelAvatarUrl != null) {
                    // read viewModel.posterAvatar.value
                    viewModelAvatarUrlGetValue = viewModelAvatarUrl.get();
                }
            }
        }
            // Views are written only after all reads. Each write is guarded by the same mask as
            // its read, so a view changes only when its value was re-read; for example, flags 0x20
            // change only titleView's text.
            if ((dirtyFlags & 0x600L) != 0) {

                // A tap anywhere on the row runs the onPosterClick listener, and a tap on the
                // follow button runs onActionClick's. A null listener, as with no view model,
                // removes the earlier one.
                this.rootLayout.setOnClickListener(viewModelPosterAttentionClick);
                this.followButton.setOnClickListener(viewModelAttentionClick);
            }
            if ((dirtyFlags & 0x620L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGetValue);
            }
            if ((dirtyFlags & 0x700L) != 0) {

                // The same default user drawable is given for both drawable arguments. The URL is
                // passed even when null, which happens with no view model or no value.
                BindingAdapters.setImageUrl(this.avatarView, viewModelAvatarUrlGetValue, getDrawableFromResource(this.avatarView, R.drawable.recommend_ic_user_default), getDrawableFromResource(this.avatarView, R.drawable.recommend_ic_user_default));
            }
            if ((dirtyFlags & 0x602L) != 0) {

                // The nickname view's text and its visibility come from two separate fields, bits
                // 1 and 6, so either one can be updated without the other.
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nicknameView, viewModelNameGetValue);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                this.nicknameView.setVisibility(viewModelOnlineVisibility);
            }
            if ((dirtyFlags & 0x610L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, viewModelPosterNickGetValue);
            }
            if ((dirtyFlags & 0x601L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelContentGetValue);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelSubtitleGetValue);
            }
            if ((dirtyFlags & 0x604L) != 0) {

                // The follow button's image and its visibility are also independent: bit 2 drives
                // the image resource and bit 7 drives whether the button is shown.
                BindingAdapters.setSrcResource(this.followButton, viewModelFollowCountUnboxed);
            }
            if ((dirtyFlags & 0x680L) != 0) {

                this.followButton.setVisibility(viewModelFollowedVisibility);
            }
    }
}
