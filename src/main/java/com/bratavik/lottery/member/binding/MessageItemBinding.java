/*
 * Keeps one message row in step with a MessageViewModel. Five observable model fields are watched
 * under local field ids 0 to 4, and each change sets one bit in dirtyFlags. A new view model sets
 * bit 0x20, and a full invalidation sets bit 0x40; either one forces every field to be read again.
 * requestRebind later leads to executeBindings, which reads only the fields whose bits are set and
 * pushes them into texts, visibilities and the container's click listener. The flag word is only
 * touched under the object's lock, so changes arriving mid-pass are kept for the next pass.
 */
package com.bratavik.lottery.member.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.member.BR;
import com.bratavik.lottery.member.R;
import com.bratavik.lottery.member.avatar.MessageViewModel;

/**
 * The views filled here other than the outer container (titleView, timeView, divider, iconView,
 * contentView) are fields of MemberMessageItemBinding.
 */
public class MessageItemBinding extends MemberMessageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The view with R.id.message_item_container is located by id and placed in slot 6 of the array
     * mapBindings returns, the slot handed to the superclass as its LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_item_container, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout messageItemContainer;
    /**
     * Bits: 0x1 title field, 0x2 hasContent, 0x4 readed, 0x8 timeText, 0x10 content, 0x20 new view
     * model, 0x40 full invalidation. The value starts as all ones and is replaced with 0x40 by the
     * constructor's invalidateAll call.
     */
    private long dirtyFlags = -1L;

    public MessageItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // mapBindings walks root and collects 7 views into an array indexed by binding slot, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(android.databinding.DataBindingComponent bindingComponent,
            View root, Object[] bindings) {
        // 5 is the count of local field ids, one for each observable passed to updateRegistration
        // in executeBindings.
        super(bindingComponent, root, 5
        , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
                , (android.view.View) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.messageItemContainer = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag drops the marker mapBindings used to locate that view.
        this.messageItemContainer.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.divider.setTag(null);
        this.iconView.setTag(null);
        this.contentView.setTag(null);
        // setRootTag stores this binding on the root view; invalidateAll then schedules the first
        // full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because 0x40 is part of every mask in executeBindings, so
            // it alone forces all reads and writes.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MessageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MessageViewModel ViewModel) {
        // The reference is stored before bit 0x20 is set, so the pass that consumes the bit reads
        // the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings; an unknown id
        // returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelContent((ConfigurableField<CharSequence>) object, fieldId);
            case 1:
                return onChangeViewModelFlag((ConfigurableField<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelVisible((ConfigurableField<Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelTitle((ConfigurableField<CharSequence>) object, fieldId);
            case 4:
                return onChangeViewModelSubtitle((ConfigurableField<CharSequence>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelContent(ConfigurableField<CharSequence> viewModelContent,
            int fieldId) {
        // Only a whole-object change (BR._all) counts; it marks bit 0x1, so the next pass re-reads
        // viewModel.title into contentView.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFlag(ConfigurableField<Boolean> viewModelFlag,
            int fieldId) {
        // Bit 0x2 leads to titleView and divider visibility being recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(ConfigurableField<Boolean> viewModelVisible,
            int fieldId) {
        // Bit 0x4 leads to iconView visibility being recomputed.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(ConfigurableField<CharSequence> viewModelTitle,
            int fieldId) {
        // Bit 0x8 refreshes timeView from viewModel.timeText.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(ConfigurableField<CharSequence> viewModelSubtitle,
            int fieldId) {
        // Bit 0x10 refreshes titleView from viewModel.content.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are snapshotted and cleared in one locked step, so a change arriving while
        // views update sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.CharSequence viewModelContentValue = null;
        boolean viewModelVisibleValue = false;
        android.view.View.OnClickListener viewModelClickListenerValue = null;
        ConfigurableField<CharSequence> viewModelSubtitle = null;
        java.lang.CharSequence viewModelTitleValue = null;
        ConfigurableField<Boolean> viewModelFlag = null;
        int viewModelFlagViewVISIBLEViewGONE = 0;
        ConfigurableField<CharSequence> viewModelContent = null;
        MessageViewModel viewModel = this.viewModel;
        java.lang.CharSequence viewModelSubtitleValue = null;
        ConfigurableField<CharSequence> viewModelTitle = null;
        boolean viewModelFlagValue = false;
        int viewModelVisibleViewGONEViewVISIBLE = 0;
        ConfigurableField<Boolean> viewModelVisible = null;
        LifecycleField<android.view.View.OnClickListener> viewModelClickListener = null;

        // 0x7f spans every bit the handlers and setters set; if none is set, nothing is read or
        // written.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each block's mask is its own field bit plus 0x60. For example, if only timeText
            // changed, dirtyFlags is 0x8, so only the 0x68 block and the timeView update run.
            if ((dirtyFlags & 0x61L) != 0) {
                // read ViewModel.title (shown in contentView)
                viewModelContent = viewModel != null ? viewModel.title : null;
                // updateRegistration moves field 0's listener onto the current observable; a null
                // observable just removes it, so a null model leaves nothing watched.
                updateRegistration(0, viewModelContent);


                if (viewModelContent != null) {
                    // read ViewModel.title.value
                    viewModelContentValue = viewModelContent.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                // read ViewModel.hasContent
                viewModelFlag = viewModel != null ? viewModel.hasContent : null;
                updateRegistration(1, viewModelFlag);


                // read ViewModel.hasContent.value
                viewModelFlagValue = ViewDataBinding.safeUnbox(
                        viewModelFlag != null ? viewModelFlag.get() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    if (viewModelFlagValue) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // read ViewModel.hasContent.value ?
                // VISIBLE : GONE
                viewModelFlagViewVISIBLEViewGONE = (viewModelFlagValue)
                        ?
                        android.view.View.VISIBLE : android.view.View.GONE;
            }
            if ((dirtyFlags & 0x64L) != 0) {

                // read ViewModel.readed
                viewModelVisible = viewModel != null ? viewModel.readed : null;
                updateRegistration(2, viewModelVisible);


                // read ViewModel.readed.value
                viewModelVisibleValue = ViewDataBinding.safeUnbox(
                        viewModelVisible != null ? viewModelVisible.get() : null);
                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewModelVisibleValue) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // read ViewModel.readed.value ?
                // GONE : VISIBLE
                viewModelVisibleViewGONEViewVISIBLE = (viewModelVisibleValue) ?
                        android.view.View.GONE : android.view.View.VISIBLE;
            }
            if ((dirtyFlags & 0x60L) != 0) {

                // read ViewModel.clickListener
                viewModelClickListener = viewModel != null ?
                        viewModel.clickListener : null;


                if (viewModelClickListener != null) {
                    // read ViewModel.clickListener.value
                    viewModelClickListenerValue = viewModelClickListener.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                // read ViewModel.timeText
                viewModelTitle = viewModel != null ? viewModel.timeText : null;
                updateRegistration(3, viewModelTitle);


                if (viewModelTitle != null) {
                    // read ViewModel.timeText.value
                    viewModelTitleValue = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                // read ViewModel.content (shown in titleView)
                viewModelSubtitle = viewModel != null ? viewModel.content : null;
                updateRegistration(4, viewModelSubtitle);


                if (viewModelSubtitle != null) {
                    // read ViewModel.content.value
                    viewModelSubtitleValue = viewModelSubtitle.get();
                }
            }
        }
        // Each write uses the same mask as its read, so a view is set only with a value read in
        // this pass; a null listener clears the container's click handler.
        if ((dirtyFlags & 0x60L) != 0) {

            this.messageItemContainer.setOnClickListener(viewModelClickListenerValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelSubtitleValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // titleView and divider share the hasContent result, so they show or hide together.
            this.titleView.setVisibility(viewModelFlagViewVISIBLEViewGONE);
            this.divider.setVisibility(viewModelFlagViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, viewModelTitleValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.iconView.setVisibility(viewModelVisibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, viewModelContentValue);
        }
    }
}
