/*
 * Binds one feedback item layout to a FeedbackViewModel, pushing seven observable fields and a
 * click listener from the model into the item's text views, avatar images and reply container. The
 * constructor resolves the views from the inflated layout, then invalidateAll asks for a first
 * full pass. Calling setUser, or a change reported by any registered field, ORs a bit into
 * dirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * lock, re-reads only the fields whose mask overlaps them, re-registers listeners on those fields
 * and then updates only the matching views.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.core.widgets.imageviews.RoundImageView;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.FeedbackViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class FeedbackBindingImpl extends FeedbackItemBinding  {

    @android.support.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @android.support.annotation.Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Views that carry an id but no binding expression get the fixed slots 8 to 11 in the
        // array mapBindings fills; slot 0 is the root and slots 1 to 7 are the seven bound views.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.feedback_poster_image, 8);
        viewsWithIds.put(R.id.feedback_poster_arrow, 9);
        viewsWithIds.put(R.id.feedback_reply_image, 10);
        viewsWithIds.put(R.id.feedback_reply_arrow, 11);
    }

    // One bit per observed field (0x1..0x40), 0x80 for the view model, 0x100 for a full rebind
    private long dirtyFlags = -1L;
    @android.support.annotation.NonNull
    private final LinearLayout rootLayout;

    public FeedbackBindingImpl(@android.support.annotation.Nullable DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Twelve is the slot count: the root, seven bound views and the four id-only views listed
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private FeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 passed up is the number of observed field slots, 0 to 6, that onFieldChange
        // dispatches on; each cast picks a view out of its slot, so the slot numbers here must
        // match the ones mapBindings assigned.
        super(bindingComponent, root, 7
            , (TextView) bindings[7]
            , (ImageView) bindings[9]
            , (CircleImageView) bindings[2]
            , (TextView) bindings[3]
            , (RoundImageView) bindings[8]
            , (TextView) bindings[1]
            , (ImageView) bindings[11]
            , (CircleImageView) bindings[6]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (RoundImageView) bindings[10]
            );
        // The tags used to locate the bound views are cleared once the references are held in
        // fields.
        this.contentText.setTag(null);
        this.avatarView.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.headView.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Marks the root view so this binding can be found again from that view.
        setRootTag(root);
        // Sets 0x100, which every mask in executeBindings includes, so the first pass reads every
        // field and fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR, because 0x100 on its own already selects every
                // branch, so any bits gathered earlier add nothing.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left counts as pending, including the -1 start value before the constructor
            // reaches invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the user variable is accepted; any other id leaves the binding untouched and
        // returns false.
        if (BR.user == variableId) {
            setUser((com.bratavik.lottery.member.avatar.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@android.support.annotation.Nullable com.bratavik.lottery.member.avatar.FeedbackViewModel user) {
        this.user = user;
        synchronized(this) {
            // 0x80 sits in every mask, so a new model, or null, makes the next pass re-read and
            // re-register all seven fields and re-read the click listener.
            dirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding that the user property changed, then schedules a pass
        // of executeBindings.
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers are the ones executeBindings passes to updateRegistration: 0 posterAvatar,
        // 1 gradeTips, 2 replyContent, 3 hasReply, 4 replyAvatar, 5 time, 6 content; each handler
        // ORs in 0x1 shifted left by its slot.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelTitle((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        case 1 :
            return onChangeViewModelContent((com.bratavik.android.ui.observable.ConfigurableField<android.text.Spanned>) object, fieldId);
        case 2 :
            return onChangeViewModelSubtitle((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        case 3 :
            return onChangeViewModelVisible((com.bratavik.android.ui.observable.ConfigurableField<Boolean>) object, fieldId);
        case 4 :
            return onChangeViewModelHint((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        case 5 :
            return onChangeViewModelLabel((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        case 6 :
            return onChangeViewModelIcon((com.bratavik.android.ui.observable.ConfigurableField<String>) object, fieldId);
        }
        // A slot outside 0 to 6 is ignored and reports no change.
        return false;
    }
    private boolean onChangeViewModelTitle(ConfigurableField<String> ViewModelTitle, int fieldId) {
        // Only a whole-value notification (BR._all) marks the slot dirty; any other property id
        // returns false and leaves the flags as they were. Slot 0 sets 0x1, which only the 0x181
        // mask reads, so just avatarView reloads.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(ConfigurableField<android.text.Spanned> ViewModelContent, int fieldId) {
        // Slot 1 sets 0x2, matched by 0x182 only, so both the text and the visibility of
        // contentText are recomputed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(ConfigurableField<String> ViewModelSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisible(ConfigurableField<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHint(ConfigurableField<String> ViewModelHint, int fieldId) {
        // Slot 4 sets 0x10, matched only by 0x190, so a change reloads headView and nothing else.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabel(ConfigurableField<String> ViewModelLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIcon(ConfigurableField<String> ViewModelIcon, int fieldId) {
        // Slot 6 sets 0x40, matched only by 0x1c0, so a change refreshes timeText alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a field change arriving during this
        // pass sets fresh bits on the field rather than being wiped by this pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults stand for a missing model or field: null texts and URLs and false flags;
        // each visibility value is recomputed inside the same branch that applies it.
        ConfigurableField<String> userPosterAvatar = null;
        java.lang.String userPosterAvatarString = null;
        ConfigurableField<Spanned> userTitle = null;
        android.text.Spanned userTitleSpanned = null;
        boolean userTitleNullOrEmpty = false;
        int userTitleViewGoneViewVisible = 0;
        ConfigurableField<String> userSubtitle = null;
        java.lang.String viewModelSubtitle = null;
        ConfigurableField<Boolean> userHasReply = null;
        java.lang.Boolean userHasReplyValue = null;
        boolean userHasReplyBoolean = false;
        int userHasReplyViewVisibleViewGone = 0;
        LifecycleField<View.OnClickListener> userClickListener = null;
        android.view.View.OnClickListener userClickListenerValue = null;
        ConfigurableField<String> userReplyAvatar = null;
        java.lang.String userReplyAvatarString = null;
        ConfigurableField<String> userTime = null;
        java.lang.String viewModelTime = null;
        ConfigurableField<String> userContent = null;
        java.lang.String viewModelContent = null;

        FeedbackViewModel user = this.user;

        // 0x1ff covers the seven field bits, the model bit 0x80 and the full-rebind bit 0x100;
        // with none of them set, no field is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 is a full rebind, a new model, or a posterAvatar change in slot 0.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (user != null) {
                        // read user.posterAvatar
                        userPosterAvatar = user.posterAvatar;
                    }
                    // Re-registers slot 0 on the model's current field; with a null model this
                    // passes null and the slot stops listening.
                    updateRegistration(0, userPosterAvatar);

                if (userPosterAvatar != null) {
                    userPosterAvatarString = userPosterAvatar.get();
                }
            }
            // 0x182 is gradeTips in slot 1; its Spanned value feeds both the text and the
            // visibility of contentText. A null or empty value gives GONE, and any non-empty text
            // gives VISIBLE.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (user != null) {
                        // read user.title
                        userTitle = user.gradeTips;
                    }
                    updateRegistration(1, userTitle);

                if (userTitle != null) {
                    userTitleSpanned = userTitle.get();
                }

                    // read user.title.nullOrEmpty()
                    userTitleNullOrEmpty = TextUtils.isEmpty(userTitleSpanned);
                if((dirtyFlags & 0x182L) != 0) {
                    if(userTitleNullOrEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }

                    // read user.title.nullOrEmpty() ? View.GONE : View.VISIBLE
                    userTitleViewGoneViewVisible = ((userTitleNullOrEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (user != null) {
                        // read user.subtitle
                        userSubtitle = user.replyContent;
                    }
                    updateRegistration(2, userSubtitle);

                if (userSubtitle != null) {
                    viewModelSubtitle = userSubtitle.get();
                }
            }
            // 0x188 is hasReply in slot 3; safeUnbox turns a null Boolean into false, so a missing
            // model or an unset value hides the reply container.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (user != null) {
                        // read user.hasReply
                        userHasReply = user.hasReply;
                    }
                    updateRegistration(3, userHasReply);

                if (userHasReply != null) {
                    userHasReplyValue = userHasReply.get();
                }

                    // read ViewDataBinding.safeUnbox(user.hasReply)
                    userHasReplyBoolean = ViewDataBinding.safeUnbox(userHasReplyValue);
                if((dirtyFlags & 0x188L) != 0) {
                    if(userHasReplyBoolean) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                    // read ViewDataBinding.safeUnbox(user.hasReply) ? View.VISIBLE : View.GONE
                    userHasReplyViewVisibleViewGone = ((userHasReplyBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The click listener is a LifecycleField and is never registered, so it is re-read
            // only on a new model or a full rebind (0x180); changing it inside the same model is
            // not picked up until then.
            if ((dirtyFlags & 0x180L) != 0) {

                    if (user != null) {
                        // read user.clickListener
                        userClickListener = user.clickListener;
                    }

                if (userClickListener != null) {
                    userClickListenerValue = userClickListener.getValue();
                }
            }
            // 0x190 is replyAvatar in slot 4, 0x1a0 below is time in slot 5 and 0x1c0 is content
            // in slot 6.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (user != null) {
                        // read user.replyAvatar
                        userReplyAvatar = user.replyAvatar;
                    }
                    updateRegistration(4, userReplyAvatar);

                if (userReplyAvatar != null) {
                    userReplyAvatarString = userReplyAvatar.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (user != null) {
                        // read user.time
                        userTime = user.time;
                    }
                    updateRegistration(5, userTime);

                if (userTime != null) {
                    viewModelTime = userTime.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (user != null) {
                        // read user.content
                        userContent = user.content;
                    }
                    updateRegistration(6, userContent);

                if (userContent != null) {
                    viewModelContent = userContent.get();
                }
            }
        }
        // View updates run after all reads, and each block reuses the mask of the read that
        // produced its value, so a view is only touched when its source may have changed.
        if ((dirtyFlags & 0x180L) != 0) {
            this.contentText.setOnClickListener(userClickListenerValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // A null Spanned from a missing model clears the text, and the visibility computed
            // above hides the view in that case.
            TextViewBindingAdapter.setText(this.contentText, userTitleSpanned);
            this.contentText.setVisibility(userTitleViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            // Passes the poster avatar URL, null when there is no model, with the user icon
            // drawable for both drawable arguments.
            BindingAdapters.setImageUrl(this.avatarView, userPosterAvatarString,
                    getDrawableFromResource(this.avatarView, R.drawable.lottery_new_icon_user),
                    getDrawableFromResource(this.avatarView, R.drawable.lottery_new_icon_user));
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // timeText is given the content field (slot 6), while titleText below is given the
            // time field (slot 5).
            TextViewBindingAdapter.setText(this.timeText, viewModelContent);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTime);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // Same call as for avatarView, but with the reply avatar URL and headView.
            BindingAdapters.setImageUrl(this.headView, userReplyAvatarString,
                    getDrawableFromResource(this.headView, R.drawable.lottery_new_icon_user),
                    getDrawableFromResource(this.headView, R.drawable.lottery_new_icon_user));
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // The whole reply container is shown or hidden from hasReply; its child views are
            // still updated while it is hidden.
            this.container.setVisibility(userHasReplyViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // nameText shows the replyContent field from slot 2.
            TextViewBindingAdapter.setText(this.nameText, viewModelSubtitle);
        }
    }
}
