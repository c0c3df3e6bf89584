/*
 * Pushes a RecommendRecordsViewModel's observable fields, held child views and click listeners
 * onto the views of one recommendation item, and redraws only what changed. The constructor maps
 * 22 views from the inflated layout, clears their tags and calls invalidateAll, so the first pass
 * refreshes everything. After that, setViewModel and the per-field change callbacks OR bits into
 * the shared mDirtyFlags mask under a lock on this. executeBindings takes a snapshot of that mask,
 * clears it, re-reads and re-registers only the fields whose bits are set, and then writes the
 * matching views. Every read and write in that method is guarded by the same bit masks.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spanned;
import android.text.SpannedString;
import android.util.SparseIntArray;
import android.view.View;

import com.bratavik.android.ui.observable.ConfigurableField;
import com.bratavik.android.ui.observable.LifecycleField;
import com.bratavik.lottery.core.ui.binding.BindingAdapters;
import com.bratavik.lottery.recommend.BindingConstants;
import com.bratavik.lottery.recommend.R2;
import com.bratavik.lottery.recommend.viewmodel.RecommendRecordsViewModel;

/**
 * The view fields it writes (avatar, nameText, footerLayout and so on) and the viewModel field
 * come from RecommendItemBinding. This class adds the observer wiring and the bit-mask logic that
 * decides which of those views to touch.
 */
public class RecommendAppItemBinding extends RecommendItemBinding  {

    /**
     * No included layouts are declared, so null is passed to mapBindings for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two views in this table are found by id rather than by binding tag. Their slot numbers,
     * 20 and 21, must match the bindings[20] and bindings[21] casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R2.id.recommend_app_item_percent, 20);
        sViewsWithIds.put(R2.id.recommend_app_item_match_and_other, 21);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then overwrites it with exactly
     * 0x40000. Every read and write happens inside synchronized(this), because change callbacks
     * and the bind pass can run on different threads.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    private final View mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView9;

    /**
     * mapBindings walks the root layout and fills a 22-slot array, indexed by the slot numbers the
     * private constructor casts from.
     */
    public RecommendAppItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, RecommendAppItemBinding.sIncludes, RecommendAppItemBinding.sViewsWithIds));
    }

    /**
     * The 17 passed to super is the number of observed field slots, local ids 0 to 16, that
     * updateRegistration and onFieldChange use below. Raising or lowering the number of observed
     * fields means changing this count too.
     */
    private RecommendAppItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must stay in the order the base constructor declares its view parameters.
        // Swapping two slots would hand a view to the wrong field, or throw ClassCastException
        // when the types differ.
        super(bindingComponent, root, 17,
            (de.hdodenhof.circleimageview.CircleImageView) bindings[2],
            (android.support.constraint.ConstraintLayout) bindings[11],
            (android.support.constraint.ConstraintLayout) bindings[21],
            (android.widget.TextView) bindings[14],
            (android.widget.TextView) bindings[12],
            (android.widget.TextView) bindings[13],
            (android.widget.TextView) bindings[3],
            (android.widget.TextView) bindings[20],
            (android.widget.TextView) bindings[6],
            (android.widget.TextView) bindings[7],
            (android.widget.TextView) bindings[18],
            (android.widget.TextView) bindings[19],
            (android.widget.LinearLayout) bindings[5],
            (android.widget.LinearLayout) bindings[4],
            (android.widget.TextView) bindings[16],
            (android.support.constraint.ConstraintLayout) bindings[1],
            (android.widget.TextView) bindings[15],
            (android.widget.ImageView) bindings[17],
            (android.widget.LinearLayout) bindings[0],
            (android.widget.TextView) bindings[8]
        );
        this.mboundView10 = (android.view.View) bindings[10];
        // Clearing each bound view's tag removes the layout's binding tag once mapBindings has
        // located the view.
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.avatar.setTag(null);
        this.root.setTag(null);
        this.nameText.setTag(null);
        this.valueText.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rateText.setTag(null);
        this.countText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
        this.labelText.setTag(null);
        this.footerLayout.setTag(null);
        this.footerText.setTag(null);
        this.iconImage.setTag(null);
        this.bottomLayout.setTag(null);
        this.remarkText.setTag(null);
        // setRootTag lets the root view be looked up back to this binding. invalidateAll only
        // schedules the first bind through requestRebind, so the views stay empty until
        // executeBindings runs.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the mask. This is safe because 0x40000 is part of every guard in
     * executeBindings, so this single bit forces every view to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any trigger or field bit is pending. It turns false only after
     * executeBindings has taken and cleared the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BindingConstants.VIEW_MODEL is accepted. Any other id returns false and leaves the
     * binding untouched, and a variable of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingConstants.VIEW_MODEL == variableId) {
            setViewModel((RecommendRecordsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before bit 0x20000 is set. A bind pass that sees the bit is then
     * guaranteed to read the new model. notifyPropertyChanged tells observers of this binding
     * itself, and super.requestRebind schedules the pass.
     */
    @Override
    public void setViewModel(@Nullable RecommendRecordsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BindingConstants.VIEW_MODEL);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration in executeBindings. For example, hasWon
     * is registered under 6, so its change arrives as case 6 and marks bit 0x40. An unknown slot
     * returns false, and nothing is redrawn.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemTitle((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeItemSubtitle((com.bratavik.android.ui.observable.ConfigurableField<android.text.Spanned>) object, fieldId);
            case 2 :
                return onChangeItemCount((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeItemIcon((com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 4 :
                return onChangeItemHighlight((com.bratavik.android.ui.observable.ConfigurableField<android.text.Spanned>) object, fieldId);
            case 5 :
                return onChangeItemLabel((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeItemPercentVisible((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeItemNote((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeItemAuthor((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeItemDate((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeItemBadge((com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 11 :
                return onChangeItemSummary((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeItemFooterVisible((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeItemMarkVisible((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeItemRemarkVisible((com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeItemDetail((com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannedString>) object, fieldId);
            case 16 :
                return onChangeItemName((com.bratavik.android.ui.observable.ConfigurableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only when the whole field changed (fieldId ALL) and ignores other
     * property ids. Its bit is 1 shifted left by its slot, so slot 0 sets 0x1 and slot 9 sets
     * 0x200. Returning true tells the base class a rebind is needed.
     */
    private boolean onChangeItemTitle(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemTitle, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(com.bratavik.android.ui.observable.ConfigurableField<android.text.Spanned> ItemSubtitle, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemCount(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemCount, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable> ItemIcon, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHighlight(com.bratavik.android.ui.observable.ConfigurableField<android.text.Spanned> ItemHighlight, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLabel(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemLabel, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemPercentVisible(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ItemPercentVisible, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemNote(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemNote, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemAuthor(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemAuthor, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemDate(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemDate, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemBadge(com.bratavik.android.ui.observable.ConfigurableField<android.graphics.drawable.Drawable> ItemBadge, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSummary(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemSummary, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFooterVisible(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ItemFooterVisible, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemMarkVisible(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ItemMarkVisible, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRemarkVisible(com.bratavik.android.ui.observable.ConfigurableField<java.lang.Boolean> ItemRemarkVisible, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 maps to bit 0x8000, which is read as rightText and shown in labelText.
     */
    private boolean onChangeItemDetail(com.bratavik.android.ui.observable.ConfigurableField<android.text.SpannedString> ItemDetail, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 is the last field bit, 0x10000. The next bit, 0x20000, belongs to setViewModel, so
     * adding an observed field would require renumbering both trigger bits and every mask below.
     */
    private boolean onChangeItemName(com.bratavik.android.ui.observable.ConfigurableField<java.lang.String> ItemName, int fieldId) {
        if (fieldId == BindingConstants.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * The mask is copied and zeroed in one synchronized block. A field that changes while views
     * are being written then sets a fresh bit and schedules another pass, instead of being lost
     * when the mask is cleared at the end.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the model once into a local gives the whole pass a consistent model, even if
        // setViewModel runs on another thread meanwhile.
        RecommendRecordsViewModel viewModel = this.viewModel;
        View.OnClickListener itemClickListener;
        View.OnClickListener remarkClickListener;
        View rightView;
        String authorValue;
        SpannedString detailValue;
        Spanned subtitleValue;
        Drawable iconValue;
        String countValue;
        Spanned highlightValue;
        String labelValue;
        int remarkVisibility;
        View.OnClickListener footerClickListener;
        int iconVisibility;
        View leftView;
        String dateValue;
        Drawable badgeValue;
        String summaryValue;
        int footerVisibility;
        int markVisibility;
        String titleValue;
        String nameValue;
        int boundView10Visibility;
        String noteValue;

        // Bit layout of the dirty mask: 0x1 to 0x10000 are the seventeen observed fields (local
        // ids 0 to 16), 0x20000 is setViewModel and 0x40000 is invalidateAll, so 0x7ffff covers
        // every trigger. Each mask below ORs a field's own bit with 0x60000. For example, 0x60001
        // re-reads posterName when the title changes, the view model is replaced or everything is
        // invalidated.
        if ((dirtyFlags & 0x7ffffL) != 0) {
            if ((dirtyFlags & 0x60001L) != 0) {
                // read viewModel.posterName.get()
                ConfigurableField<String> itemTitle = viewModel != null ? viewModel.posterName : null;
                // updateRegistration moves slot 0's observer onto the current field object. When
                // the object is null, the old observer is dropped, so a replaced view model stops
                // driving this view. The slot must match case 0 in onFieldChange.
                updateRegistration(0, itemTitle);
                // A null model or null field yields null text, which clears the view instead of
                // keeping stale content.
                titleValue = itemTitle != null ? itemTitle.get() : null;
            } else {
                titleValue = null;
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                // read viewModel.viewText.get()
                ConfigurableField<Spanned> itemSubtitle = viewModel != null ? viewModel.viewText : null;
                updateRegistration(1, itemSubtitle);
                subtitleValue = itemSubtitle != null ? itemSubtitle.get() : null;
            } else {
                subtitleValue = null;
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                // read viewModel.publishDate.get()
                ConfigurableField<String> itemCount = viewModel != null ? viewModel.publishDate : null;
                updateRegistration(2, itemCount);
                countValue = itemCount != null ? itemCount.get() : null;
            } else {
                countValue = null;
            }
            if ((dirtyFlags & 0x60008L) != 0) {
                // read viewModel.wonIcon.get()
                ConfigurableField<Drawable> itemIcon = viewModel != null ? viewModel.wonIcon : null;
                updateRegistration(3, itemIcon);
                iconValue = itemIcon != null ? itemIcon.get() : null;
            } else {
                iconValue = null;
            }
            // These LifecycleField values are read without updateRegistration, so a change inside
            // them alone never triggers a rebind. They refresh only when the view model is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x60000L) != 0) {
                // read the view model's child views and click listeners
                LifecycleField<View> itemLeftView;
                LifecycleField<View.OnClickListener> itemClick;
                LifecycleField<View.OnClickListener> itemRemarkClick;
                LifecycleField<View> itemRightView;
                LifecycleField<View.OnClickListener> itemFooterClick;
                if (viewModel != null) {
                    itemLeftView = viewModel.badgesContainer;
                    itemClick = viewModel.recordClickListener;
                    itemRemarkClick = viewModel.topClickListener;
                    itemRightView = viewModel.standingsContainer;
                    itemFooterClick = viewModel.posterClickListener;
                } else {
                    itemFooterClick = null;
                    itemLeftView = null;
                    itemClick = null;
                    itemRemarkClick = null;
                    itemRightView = null;
                }
                leftView = itemLeftView != null ? itemLeftView.getValue() : null;
                itemClickListener = itemClick != null ? itemClick.getValue() : null;
                remarkClickListener = itemRemarkClick != null ? itemRemarkClick.getValue() : null;
                rightView = itemRightView != null ? itemRightView.getValue() : null;
                footerClickListener = itemFooterClick != null ? itemFooterClick.getValue() : null;
            } else {
                footerClickListener = null;
                leftView = null;
                itemClickListener = null;
                remarkClickListener = null;
                rightView = null;
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                // read viewModel.versusText.get()
                ConfigurableField<Spanned> itemHighlight = viewModel != null ? viewModel.versusText : null;
                updateRegistration(4, itemHighlight);
                highlightValue = itemHighlight != null ? itemHighlight.get() : null;
            } else {
                highlightValue = null;
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                // read viewModel.profitData.get()
                ConfigurableField<String> itemLabel = viewModel != null ? viewModel.profitData : null;
                updateRegistration(5, itemLabel);
                labelValue = itemLabel != null ? itemLabel.get() : null;
            } else {
                labelValue = null;
            }
            long percentFlags = dirtyFlags & 0x60040L;
            if (percentFlags != 0) {
                // read viewModel.hasWon.get()
                ConfigurableField<Boolean> itemPercentVisible = viewModel != null ? viewModel.hasWon : null;
                updateRegistration(6, itemPercentVisible);
                // safeUnbox turns a null Boolean into false. A missing model or an unset hasWon
                // therefore hides iconImage.
                boolean percentShown = ViewDataBinding.safeUnbox(itemPercentVisible != null ? itemPercentVisible.get() : null);
                if (percentFlags != 0) {
                    if (percentShown) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // 8 is View.GONE and 0 is View.VISIBLE. For example, hasWon false gives 8 and
                // iconImage disappears, while true gives 0.
                iconVisibility = !percentShown ? 8 : 0;
            } else {
                // This 0 is never applied. The setVisibility call for iconImage is guarded by the
                // same 0x60040 mask, so when this branch runs the view keeps its current state.
                iconVisibility = 0;
            }
            if ((dirtyFlags & 0x60080L) != 0) {
                // read viewModel.profitName.get()
                ConfigurableField<String> itemNote = viewModel != null ? viewModel.profitName : null;
                updateRegistration(7, itemNote);
                noteValue = itemNote != null ? itemNote.get() : null;
            } else {
                noteValue = null;
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                // read viewModel.matchName.get()
                ConfigurableField<String> itemAuthor = viewModel != null ? viewModel.matchName : null;
                updateRegistration(8, itemAuthor);
                authorValue = itemAuthor != null ? itemAuthor.get() : null;
            } else {
                authorValue = null;
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                // read viewModel.matchDate.get()
                ConfigurableField<String> itemDate = viewModel != null ? viewModel.matchDate : null;
                updateRegistration(9, itemDate);
                dateValue = itemDate != null ? itemDate.get() : null;
            } else {
                dateValue = null;
            }
            if ((dirtyFlags & 0x60400L) != 0) {
                // read viewModel.rightIcon.get()
                ConfigurableField<Drawable> itemBadge = viewModel != null ? viewModel.rightIcon : null;
                updateRegistration(10, itemBadge);
                badgeValue = itemBadge != null ? itemBadge.get() : null;
            } else {
                badgeValue = null;
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                // read viewModel.matchNum.get()
                ConfigurableField<String> itemSummary = viewModel != null ? viewModel.matchNum : null;
                updateRegistration(11, itemSummary);
                summaryValue = itemSummary != null ? itemSummary.get() : null;
            } else {
                summaryValue = null;
            }
            long footerFlags = dirtyFlags & 0x61000L;
            if (footerFlags != 0) {
                // read viewModel.hasPoster.get()
                ConfigurableField<Boolean> itemFooterVisible = viewModel != null ? viewModel.hasPoster : null;
                updateRegistration(12, itemFooterVisible);
                // As with hasWon, a null hasPoster counts as false. The footer is then hidden and
                // mboundView10 shown.
                boolean footerShown = ViewDataBinding.safeUnbox(itemFooterVisible != null ? itemFooterVisible.get() : null);
                if (footerFlags != 0) {
                    if (footerShown) {
                        dirtyFlags = dirtyFlags | 0x4000000L | 0x10000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000000L | 0x8000000L;
                    }
                }
                // hasPoster true gives footerLayout 0 and mboundView10 8. Both are written
                // together under the 0x61000 guard, so they never get out of step.
                footerVisibility = footerShown ? 0 : 8;
                // mboundView10 is shown exactly when the footer is hidden
                boundView10Visibility = footerShown ? 8 : 0;
            } else {
                boundView10Visibility = 0;
                footerVisibility = 0;
            }
            long markFlags = dirtyFlags & 0x62000L;
            if (markFlags != 0) {
                // read viewModel.isTop.get()
                ConfigurableField<Boolean> itemMarkVisible = viewModel != null ? viewModel.isTop : null;
                updateRegistration(13, itemMarkVisible);
                // isTop drives mboundView9's visibility. When it is null or false, the result is 8
                // and the view is hidden.
                boolean markShown = ViewDataBinding.safeUnbox(itemMarkVisible != null ? itemMarkVisible.get() : null);
                if (markFlags != 0) {
                    if (markShown) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                markVisibility = !markShown ? 8 : 0;
            } else {
                markVisibility = 0;
            }
            long remarkFlags = dirtyFlags & 0x64000L;
            if (remarkFlags != 0) {
                // read viewModel.allowTop.get()
                ConfigurableField<Boolean> itemRemarkVisible = viewModel != null ? viewModel.allowTop : null;
                updateRegistration(14, itemRemarkVisible);
                // allowTop decides whether remarkText is visible. Its click listener comes
                // separately from the 0x60000 block and is set even when the view is hidden.
                boolean remarkShown = ViewDataBinding.safeUnbox(itemRemarkVisible != null ? itemRemarkVisible.get() : null);
                if (remarkFlags != 0) {
                    if (remarkShown) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                remarkVisibility = !remarkShown ? 8 : 0;
            } else {
                remarkVisibility = 0;
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                // read viewModel.rightText.get()
                ConfigurableField<SpannedString> itemDetail = viewModel != null ? viewModel.rightText : null;
                updateRegistration(15, itemDetail);
                detailValue = itemDetail != null ? itemDetail.get() : null;
            } else {
                detailValue = null;
            }
            // posterAvatar is a String passed on as an image source for avatar, not as text. The
            // mask's field bit is 0x10000, so OR with 0x60000 gives 0x70000.
            if ((dirtyFlags & 0x70000L) != 0) {
                // read viewModel.posterAvatar.get()
                ConfigurableField<String> itemName = viewModel != null ? viewModel.posterAvatar : null;
                updateRegistration(16, itemName);
                nameValue = itemName != null ? itemName.get() : null;
            } else {
                nameValue = null;
            }
        } else {
            // This branch runs only when no bit in 0x7ffff is set. Every guard below is a subset
            // of 0x7ffff, so none of these placeholder values reaches a view.
            boundView10Visibility = 0;
            footerVisibility = 0;
            markVisibility = 0;
            nameValue = null;
            leftView = null;
            footerClickListener = null;
            itemClickListener = null;
            remarkClickListener = null;
            titleValue = null;
            summaryValue = null;
            noteValue = null;
            rightView = null;
            authorValue = null;
            labelValue = null;
            dateValue = null;
            countValue = null;
            highlightValue = null;
            badgeValue = null;
            detailValue = null;
            subtitleValue = null;
            iconValue = null;
            iconVisibility = 0;
            remarkVisibility = 0;
        }
        // The footer and mboundView10 share one guard and are always switched together, one
        // visible and the other gone.
        if ((dirtyFlags & 0x61000L) != 0) {
            this.mboundView10.setVisibility(boundView10Visibility);
            this.footerLayout.setVisibility(footerVisibility);
        }
        // mboundView9 is updated only when isTop changed, or the model was replaced or
        // invalidated.
        if ((dirtyFlags & 0x62000L) != 0) {
            this.mboundView9.setVisibility(markVisibility);
        }
        // posterAvatar is the only field whose mask omits nothing but its own bit and 0x60000. Its
        // value is handed to setImageUrl as the avatar source, with the same default drawable
        // passed in both drawable positions.
        if ((dirtyFlags & 0x70000L) != 0) {
            // The default user drawable is resolved on each avatar refresh and passed to both
            // drawable slots of setImageUrl. A null posterAvatar reaches setImageUrl as null.
            BindingAdapters.setImageUrl(this.avatar, nameValue,
                    getDrawableFromResource(this.avatar, R2.drawable.recommend_ic_user_default),
                    getDrawableFromResource(this.avatar, R2.drawable.recommend_ic_user_default));
        }
        // Listeners and child views are replaced as a group, and only on a new view model or a
        // full invalidate. Null values from a null model clear the listeners and child views.
        if ((dirtyFlags & 0x60000L) != 0) {
            this.root.setOnClickListener(itemClickListener);
            // leftLayout receives badgesContainer and rightLayout receives standingsContainer.
            // setChildView is given null when the model or the field is null.
            BindingAdapters.setChildView(this.leftLayout, leftView);
            BindingAdapters.setChildView(this.rightLayout, rightView);
            this.footerLayout.setOnClickListener(footerClickListener);
            this.remarkText.setOnClickListener(remarkClickListener);
        }
        // Views are fed by this code, not by name. nameText shows posterName, valueText matchName,
        // titleText matchNum, subtitleText profitName, rateText profitData, countText matchDate,
        // dateText publishDate, statusText versusText and footerText viewText. Keep these
        // pairings when renaming.
        if ((dirtyFlags & 0x60001L) != 0) {
            // Set when posterName changed, the model was replaced or all were invalidated, with
            // titleValue read under the same 0x60001 mask.
            TextViewBindingAdapter.setText(this.nameText, titleValue);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            TextViewBindingAdapter.setText(this.valueText, authorValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, summaryValue);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, noteValue);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.rateText, labelValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            TextViewBindingAdapter.setText(this.countText, dateValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            // dateText receives the value read from publishDate under slot 2, which this pass
            // stores in the local countValue.
            TextViewBindingAdapter.setText(this.dateText, countValue);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, highlightValue);
        }
        // labelText takes its background from rightIcon and its text from rightText. The two have
        // separate bits, so either can update without touching the other.
        if ((dirtyFlags & 0x60400L) != 0) {
            // A null rightIcon, or a null model, passes null as labelText's background.
            ViewBindingAdapter.setBackground(this.labelText, badgeValue);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.labelText, detailValue);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            TextViewBindingAdapter.setText(this.footerText, subtitleValue);
        }
        // iconImage gets its drawable from wonIcon (bit 0x8) and its visibility from hasWon (bit
        // 0x40). A change in one never rewrites the other.
        if ((dirtyFlags & 0x60008L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconImage, iconValue);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            this.iconImage.setVisibility(iconVisibility);
        }
        // remarkText visibility follows allowTop alone, under its own 0x64000 guard, separately
        // from the click listener set in the 0x60000 block.
        if ((dirtyFlags & 0x64000L) != 0) {
            this.remarkText.setVisibility(remarkVisibility);
        }
    }
}
